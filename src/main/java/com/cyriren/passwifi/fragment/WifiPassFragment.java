package com.cyriren.passwifi.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyriren.passwifi.activity.MainActivity;
import com.vmb.wifipass.showpass2017.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved networks with their passwords, kept in the app database and refreshed from the
 * device's configured networks.
 */
public class WifiPassFragment extends BaseFragment {
    /** False while nothing is saved: the tab then shows no search icon. */
    public boolean isShowSearch;

    private SQLiteDatabase database;
    private ListView lvList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout, container, false);
        lvList = (ListView) view.findViewById(R.id.lvList);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        tvEmpty.setText(R.string.wifi_pass_empty);
        lvList.setEmptyView(tvEmpty);

        MainActivity activity = (MainActivity) getActivity();
        database = activity.getWifiApplication().getDatabase();
        saveConfiguredNetworks();
        isShowSearch = DatabaseUtils.queryNumEntries(database, "wifi") > 0;
        search("");
        // The tab was selected before this list was read: show or hide its search icon now.
        if (MainActivity.INDEX_CURRENT == MainActivity.INDEX_SHOW_PASS) {
            activity.baseActionbar.getIvRight().setImageResource(R.drawable.ic_search_w);
            activity.baseActionbar.getIvRight().setVisibility(isShowSearch ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    /** Copies the device's configured networks that have a key into the table. */
    private void saveConfiguredNetworks() {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null) {
            return;
        }
        for (WifiConfiguration configuration : configurations) {
            if (configuration.preSharedKey != null) {
                ContentValues values = new ContentValues();
                values.put("name", unquote(configuration.SSID));
                values.put("password", unquote(configuration.preSharedKey));
                database.insertWithOnConflict("wifi", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    private static String unquote(String text) {
        return text.replaceAll("^\"|\"$", "");
    }

    /** Lists the saved networks whose name contains the key; an empty key lists them all. */
    public void search(String key) {
        List<String> networks = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT name, password FROM wifi WHERE instr(name, ?) > 0 ORDER BY name",
                new String[]{key});
        while (cursor.moveToNext()) {
            networks.add(getString(R.string.wifi_pass, cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        lvList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, networks));
    }
}
