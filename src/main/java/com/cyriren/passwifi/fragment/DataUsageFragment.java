package com.cyriren.passwifi.fragment;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cyriren.passwifi.activity.MainActivity;
import com.vmb.wifipass.showpass2017.R;

import java.util.Calendar;

/**
 * Data usage in four pages: 0 today, 1 this week and 2 this month for the network picked in the
 * menu, 3 this month's Wi-Fi and Mobile side by side.
 */
public class DataUsageFragment extends BaseFragment {
    private static final int[] PERIODS = {R.string.usage_today, R.string.usage_week, R.string.usage_month};

    public ViewPager viewPager;
    private int networkType = ConnectivityManager.TYPE_WIFI;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(getActivity());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page;
                if (position == 3) {
                    LinearLayout layout = new LinearLayout(getActivity());
                    layout.addView(createFigures(2, ConnectivityManager.TYPE_WIFI), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    layout.addView(createFigures(2, ConnectivityManager.TYPE_MOBILE), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    page = layout;
                } else {
                    page = createFigures(position, networkType);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Every page is drawn again when the network changes.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((MainActivity) getActivity()).baseActionbar.getIvRight().setVisibility(position == 3 ? View.GONE : View.VISIBLE);
            }
        });
        return viewPager;
    }

    /** The received and sent bytes of the network type since the start of the period (0 day, 1 week, 2 month). */
    private TextView createFigures(int period, int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (period == 1) {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        } else if (period == 2) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        NetworkStats.Bucket bucket;
        try {
            bucket = ((NetworkStatsManager) getActivity().getSystemService(Context.NETWORK_STATS_SERVICE))
                    .querySummaryForDevice(type, null, calendar.getTimeInMillis(), System.currentTimeMillis());
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
        TextView tvFigures = new TextView(getActivity());
        tvFigures.setPadding(48, 48, 48, 48);
        tvFigures.setTextSize(18);
        tvFigures.setText(getString(R.string.usage_figures, getString(PERIODS[period]),
                getString(type == ConnectivityManager.TYPE_WIFI ? R.string.usage_network_wifi : R.string.usage_network_mobile),
                Formatter.formatFileSize(getActivity(), bucket.getRxBytes()),
                Formatter.formatFileSize(getActivity(), bucket.getTxBytes())));
        return tvFigures;
    }

    /** Pops up Wi-Fi and Mobile at the anchor; picking one draws the pages again for it. */
    public void showListMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), anchor);
        popupMenu.getMenu().add(0, ConnectivityManager.TYPE_WIFI, 0, R.string.usage_network_wifi);
        popupMenu.getMenu().add(0, ConnectivityManager.TYPE_MOBILE, 0, R.string.usage_network_mobile);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                networkType = item.getItemId();
                viewPager.getAdapter().notifyDataSetChanged();
                return true;
            }
        });
        popupMenu.show();
    }
}
