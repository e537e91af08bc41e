package com.cyriren.passwifi.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vmb.wifipass.showpass2017.R;

/**
 * The action bar the tabs share: the drawer icon on the left, the title, a search field shown in
 * place of the title, and two icons on the right whose meaning the current tab sets.
 */
public class BaseActionbar extends LinearLayout {
    public interface onActionFromBaseActionbar {
        void onClickMenuLeft();

        void onClickMenuRight();

        void onClickMenuRight2();

        void onSearch(String key);
    }

    private TextView tvTitle;
    private EditText etSearch;
    private ImageView ivRight;
    private ImageView ivRight2;
    private onActionFromBaseActionbar listener;

    public BaseActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.actionbar));
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.base_actionbar, this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight2 = (ImageView) findViewById(R.id.ivRight2);

        findViewById(R.id.ivLeft).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickMenuLeft();
            }
        });
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickMenuRight();
            }
        });
        ivRight2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickMenuRight2();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onSearch(s.toString());
                }
            }
        });
    }

    public void setOnActionFromBaseActionbar(onActionFromBaseActionbar listener) {
        this.listener = listener;
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public ImageView getIvRight2() {
        return ivRight2;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void goneEt() {
        etSearch.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /** Shows the search field in place of the title, or hides it again. */
    public void visibleOrGoneEt() {
        if (etSearch.getVisibility() == View.VISIBLE) {
            goneEt();
        } else {
            tvTitle.setVisibility(View.GONE);
            etSearch.setVisibility(View.VISIBLE);
            etSearch.requestFocus();
        }
    }
}
