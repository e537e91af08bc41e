package com.cyriren.passwifi.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vmb.wifipass.showpass2017.R;

/**
 * The drawer's menu: a header and the Widget, Devices and Settings items.
 */
public class SliderMenuLeft extends LinearLayout {
    public interface onActionFromSliderMenuLeft {
        void onClickWidget();

        void onClick();

        void onClickHotSpot();

        void onClickGraph();

        void onClickSetting();
    }

    private onActionFromSliderMenuLeft listener;

    public SliderMenuLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.slider_menu_left, this);
        findViewById(R.id.tvHeader).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        findViewById(R.id.tvWidget).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickWidget();
            }
        });
        findViewById(R.id.tvDevices).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickHotSpot();
            }
        });
        findViewById(R.id.tvSettings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickSetting();
            }
        });
    }

    public void setOnActionFromSliderMenuLeft(onActionFromSliderMenuLeft listener) {
        this.listener = listener;
    }
}
