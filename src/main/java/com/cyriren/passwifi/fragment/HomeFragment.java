package com.cyriren.passwifi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vmb.wifipass.showpass2017.R;

/**
 * The current Wi-Fi connection: network name, IP address, link speed and signal; or that Wi-Fi is
 * off or not connected. Read again on resume and whenever Wi-Fi or the connection changes.
 */
public class HomeFragment extends BaseFragment {
    private TextView tvConnection;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showConnection();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tvConnection = new TextView(getActivity());
        tvConnection.setPadding(48, 48, 48, 48);
        tvConnection.setTextSize(18);
        return tvConnection;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(receiver, filter);
        showConnection();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(receiver);
    }

    private void showConnection() {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (!wifiManager.isWifiEnabled()) {
            tvConnection.setText(R.string.wifi_off);
        } else if (info == null || info.getNetworkId() == -1) {
            tvConnection.setText(R.string.wifi_not_connected);
        } else {
            tvConnection.setText(getString(R.string.wifi_connection, info.getSSID().replace("\"", ""),
                    Formatter.formatIpAddress(info.getIpAddress()), info.getLinkSpeed(), info.getRssi()));
        }
    }
}
