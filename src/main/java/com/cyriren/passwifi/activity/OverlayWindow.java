package com.cyriren.passwifi.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.cyriren.passwifi.util.TrafficSpeed;
import com.vmb.wifipass.showpass2017.R;

import net.mready.hover.HoverWindow;

/**
 * The network monitor: a small floating window with the live speed.
 */
public class OverlayWindow extends HoverWindow {
    private TrafficSpeed trafficSpeed;

    @Override
    protected View onCreateView(Context context) {
        TextView tvSpeed = new TextView(context);
        tvSpeed.setBackgroundColor(ContextCompat.getColor(context, R.color.overlay));
        tvSpeed.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvSpeed.setPadding(12, 8, 12, 8);
        trafficSpeed = new TrafficSpeed(tvSpeed);
        trafficSpeed.start();
        return tvSpeed;
    }

    @Override
    protected void onClose() {
        trafficSpeed.stop();
    }
}
