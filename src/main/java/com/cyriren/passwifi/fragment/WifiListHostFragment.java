package com.cyriren.passwifi.fragment;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyriren.passwifi.activity.MainActivity;
import com.cyriren.passwifi.util.WifiConnector;
import com.vmb.wifipass.showpass2017.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The networks a scan finds: name, signal and whether it is secured; scanned again on resume.
 */
public class WifiListHostFragment extends BaseFragment {
    private ListView lvList;
    private TextView tvEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout, container, false);
        lvList = (ListView) view.findViewById(R.id.lvList);
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        lvList.setEmptyView(tvEmpty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getWifiConnector().showWifiList(new WifiConnector.ShowWifiListener() {
            @Override
            public void onNetworksFound(WifiManager wifiManager, List<ScanResult> wifiScanList) {
                List<String> networks = new ArrayList<>();
                for (ScanResult result : wifiScanList) {
                    networks.add(getString(R.string.wifi_network, result.SSID, result.level,
                            getString(isSecured(result.capabilities) ? R.string.wifi_secured : R.string.wifi_open)));
                }
                lvList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, networks));
            }

            @Override
            public void errorSearchingNetworks(int reason) {
                lvList.setAdapter(null);
                tvEmpty.setText(reason == WifiConnector.REASON_WIFI_OFF ? R.string.wifi_off : R.string.wifi_scan_failed);
            }

            @Override
            public void onNetworksFound(JSONArray wifiList) {
            }
        });
    }

    /** A network is secured when its capabilities name a WEP, WPA (PSK or EAP) or WPA3 (SAE) key. */
    private static boolean isSecured(String capabilities) {
        return capabilities.contains("WEP") || capabilities.contains("PSK")
                || capabilities.contains("EAP") || capabilities.contains("SAE");
    }
}
