/*
 * Wraps the system WifiManager, taken from the application context, to switch Wi-Fi and to run
 * one-shot scans. showWifiList first checks that Wi-Fi is on, then registers a receiver for the
 * scan-results broadcast, then starts the scan. The receiver handles the first broadcast and
 * passes the results to the listener in two forms. Failures reach errorSearchingNetworks with one
 * of the two reason codes.
 */
package com.cyriren.passwifi.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Turns Wi-Fi on and off and scans for networks, over the system's WifiManager.
 */
public class WifiConnector {
    public static final int REASON_WIFI_OFF = 0;
    public static final int REASON_SCAN_FAILED = 1;

    public interface ShowWifiListener {
        void onNetworksFound(WifiManager wifiManager, List<ScanResult> wifiScanList);

        void errorSearchingNetworks(int reason);

        void onNetworksFound(JSONArray wifiList);
    }

    private final Context context;
    private final WifiManager wifiManager;

    /** With enableWifi true, Wi-Fi is turned on at once. */
    public WifiConnector(Context context, boolean enableWifi) {
        // Receivers are registered and unregistered on this same application context, so the
        // object never keeps a reference to an activity.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        if (enableWifi) {
            enableWifi();
        }
    }

    /**
     * Starts a scan. Its results, when the system announces them, go to both onNetworksFound
     * forms; the JSON one holds an object a network with SSID, BSSID, level and capabilities.
     */
    public void showWifiList(final ShowWifiListener listener) {
        if (!isWifiEnbled()) {
            listener.errorSearchingNetworks(REASON_WIFI_OFF);
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Unregistering first means each call handles exactly one results broadcast; later
                // scans do not reach this listener again.
                context.unregisterReceiver(this);
                List<ScanResult> results = wifiManager.getScanResults();
                JSONArray wifiList = new JSONArray();
                try {
                    for (ScanResult result : results) {
                        wifiList.put(new JSONObject()
                                .put("SSID", result.SSID)
                                .put("BSSID", result.BSSID)
                                .put("level", result.level)
                                .put("capabilities", result.capabilities));
                    }
                } catch (JSONException e) {
                    // The JSONException is rethrown unchecked, so neither listener method runs in
                    // that case.
                    throw new IllegalStateException(e);
                }
                listener.onNetworksFound(wifiManager, results);
                listener.onNetworksFound(wifiList);
            }
        };
        // Registering before startScan means a broadcast sent as soon as the scan ends cannot be
        // missed.
        context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // When startScan returns false, no broadcast will come, so the receiver is removed here
        // and the listener gets REASON_SCAN_FAILED instead.
        if (!wifiManager.startScan()) {
            context.unregisterReceiver(receiver);
            listener.errorSearchingNetworks(REASON_SCAN_FAILED);
        }
    }

    public boolean isWifiEnbled() {
        return wifiManager.isWifiEnabled();
    }

    public void enableWifi() {
        wifiManager.setWifiEnabled(true);
    }

    public void disableWifi() {
        wifiManager.setWifiEnabled(false);
    }
}
