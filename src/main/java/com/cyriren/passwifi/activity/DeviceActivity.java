package com.cyriren.passwifi.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyriren.passwifi.util.Utils;
import com.vmb.wifipass.showpass2017.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The devices on the local network, from the ARP table: IP and MAC.
 */
public class DeviceActivity extends BaseActivity {
    /** The kernel's ARP table: a header line, then one device a line. */
    static String arpTable = "/proc/net/arp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ListView lvList = (ListView) findViewById(R.id.lvList);
        TextView tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        tvEmpty.setText(R.string.devices_empty);
        lvList.setEmptyView(tvEmpty);
        lvList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, readDevices()));
    }

    /** Columns: IP address, HW type, flags, HW address, mask, device. Flags 0x0 mark an incomplete entry. */
    private List<String> readDevices() {
        List<String> devices = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTable))) {
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length >= 4 && !columns[2].equals("0x0") && !columns[3].equals("00:00:00:00:00:00")) {
                    devices.add(getString(R.string.device, columns[0], columns[3]));
                }
            }
        } catch (IOException e) {
            Utils.d("DeviceActivity: " + e);
        }
        return devices;
    }
}
