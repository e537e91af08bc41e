package com.cyriren.passwifi.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cyriren.passwifi.util.TrafficSpeed;

/**
 * The live download and upload speed, updated every second while shown.
 */
public class WidgetActivity extends BaseActivity {
    private TrafficSpeed trafficSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvSpeed = new TextView(this);
        tvSpeed.setPadding(48, 48, 48, 48);
        tvSpeed.setTextSize(24);
        setContentView(tvSpeed);
        trafficSpeed = new TrafficSpeed(tvSpeed);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trafficSpeed.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        trafficSpeed.stop();
    }
}
