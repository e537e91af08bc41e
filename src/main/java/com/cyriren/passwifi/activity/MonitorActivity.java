package com.cyriren.passwifi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cyriren.passwifi.util.SharedPreferencesGlobalUtil;
import com.vmb.wifipass.showpass2017.R;

import net.mready.hover.Hover;

/**
 * Settings: the network monitor, stored as "true" or "false" under network_monitor; a missing
 * value counts as on, as in MainActivity.
 */
public class MonitorActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckBox cbNetworkMonitor = new CheckBox(this);
        cbNetworkMonitor.setText(R.string.network_monitor);
        String checked = SharedPreferencesGlobalUtil.getValue(this, "network_monitor");
        cbNetworkMonitor.setChecked(TextUtils.isEmpty(checked) || Boolean.valueOf(checked));
        cbNetworkMonitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesGlobalUtil.setValue(activity, "network_monitor", String.valueOf(isChecked));
                if (!isChecked) {
                    // The window MainActivity opens under this id.
                    Hover.closeWindow(activity, 111111);
                }
            }
        });
        setContentView(cbNetworkMonitor);
    }
}
