package com.cyriren.passwifi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyriren.passwifi.global.WifiApplication;
import com.cyriren.passwifi.util.Utils;

public class BaseActivity extends FragmentActivity {
    protected BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    public WifiApplication getWifiApplication() {
        return (WifiApplication) getApplication();
    }

    /** Stand-in for the analytics service, which has no service here: it only logs. */
    public void setupGA() {
        Utils.d("GA: setup " + getClass().getSimpleName());
    }

    /** Stand-in for the analytics event: it only logs. */
    public void sendGA(String category, String action, String label, String value) {
        Utils.d("GA: " + category + " " + action + " " + label + " " + value);
    }
}
