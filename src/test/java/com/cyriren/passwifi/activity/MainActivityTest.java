/*
 * Robolectric tests that drive MainActivity and its side screens through real clicks, lifecycle
 * calls and system broadcasts. They check titles, visible containers, icons, list items, toasts,
 * started intents and log lines. System state is arranged through shadows of WifiManager,
 * TrafficStats, AppOpsManager, NetworkStatsManager and Settings before the activity is built,
 * because the screens read that state while they build. Most steps act and then drain the main
 * looper, so that posted work has run before anything is asserted. Ad and analytics requests are
 * checked by counting log lines under the app's tag.
 */
package com.cyriren.passwifi.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cyriren.passwifi.util.SharedPreferencesGlobalUtil;
import com.cyriren.passwifi.util.Utils;
import com.vmb.wifipass.showpass2017.R;

import net.mready.hover.Hover;

import com.cyriren.passwifi.fragment.BaseFragment;
import com.cyriren.passwifi.fragment.HotSpotFragment;
import com.cyriren.passwifi.global.BaseBackPressedListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @After
    public void closeOverlay() {
        // The Hover registry of windows is a static SparseArray, so a window left open here would
        // carry into the next test; there showWindow would skip adding a window and overlays would
        // count wrongly.
        Hover.closeWindow(app, 111111);
    }

    /**
     * Runs every task queued on the main looper that is already due; tasks delayed into the future
     * stay queued.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * setup creates, starts, resumes and shows the activity; the idle that follows lets work it
     * posted during those steps run.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Matches by substring anywhere in the message, so a text that is a prefix of a longer logged
     * text also counts toward that text.
     */
    private static int logs(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Utils.TAG)) {
            count += item.msg.contains(text) ? 1 : 0;
        }
        return count;
    }

    /**
     * Takes the toString of each adapter item in the container's lvList; when no adapter is set it
     * returns an empty list instead of failing.
     */
    private static List<String> items(ViewGroup container) {
        ListView lvList = (ListView) container.findViewById(R.id.lvList);
        List<String> items = new ArrayList<>();
        for (int i = 0; lvList.getAdapter() != null && i < lvList.getAdapter().getCount(); i++) {
            items.add(lvList.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /**
     * Joins the text of every TextView under the view, depth first, each followed by a newline; a
     * group holding "A" and "B" gives "A\nB\n". Visibility is not checked, and an EditText counts
     * as a TextView.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Gives the resource id the drawable was created from, so icons can be compared with
     * R.drawable ids.
     */
    private static int icon(ImageView imageView) {
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts windows added to the window manager whose text starts with "Download: ", which
     * identifies the speed monitor; other windows, such as dialogs, do not match.
     */
    private int overlays() {
        int count = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            count += texts(view).startsWith("Download: ") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void startOpensHomeAsksForAdsAndOffersOverlayPermission() {
        MainActivity activity = start();
        // INDEX_CURRENT is read from the class itself, so it holds a value shared by all instances
        // rather than this activity's own.
        assertEquals(MainActivity.INDEX_HOME, MainActivity.INDEX_CURRENT);
        assertEquals("Home", activity.baseActionbar.getTvTitle().getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_home_fragment).getVisibility());
        assertEquals(R.drawable.ic_footer_home_selected, icon((ImageView) activity.findViewById(R.id.main_barbottom_btn_home_iv)));
        assertTrue(activity.getDatabasePath("passwifi.db").exists());
        assertEquals(1, logs("banner asked for"));
        assertEquals(1, logs("full-screen ad asked for"));

        // This test does not allow overlay drawing, so the latest dialog after start is the offer
        // to grant it. Its positive button must start the system overlay-permission screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void tabsSwitchContainerIconTitleAndAskForAnAdEachSwitch() {
        MainActivity activity = start();
        // Each row holds the tab button, its container, its icon view and the selected icon
        // expected after the click. Home comes last, so the loop ends on the tab where start
        // began. The next row, wrapping round to the first, names a container that must be hidden
        // at that point.
        int[][] tabs = {
                {R.id.main_barbottom_btn_wifi, R.id.main_wifi_fragment, R.id.main_barbottom_btn_wifi_iv, R.drawable.ic_footer_wifi_selected},
                {R.id.main_barbottom_btn_hotspot, R.id.main_hotspot_fragment, R.id.main_barbottom_btn_hotspot_iv, R.drawable.ic_footer_hotpot_selected},
                {R.id.main_barbottom_btn_show_pass, R.id.main_showpass_fragment, R.id.main_barbottom_btn_show_pass_iv, R.drawable.ic_footer_pass_wifi_selected},
                {R.id.main_barbottom_btn_home, R.id.main_home_fragment, R.id.main_barbottom_btn_home_iv, R.drawable.ic_footer_home_selected}};
        String[] titles = {"Wi-Fi", "Hotspot", "Show Wi-Fi passwords", "Home"};
        for (int i = 0; i < tabs.length; i++) {
            click(activity, tabs[i][0]);
            assertEquals(titles[i], activity.baseActionbar.getTvTitle().getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(tabs[i][1]).getVisibility());
            assertEquals(View.GONE, activity.findViewById(tabs[(i + 1) % tabs.length][1]).getVisibility());
            assertEquals(tabs[i][3], icon((ImageView) activity.findViewById(tabs[i][2])));
            // Start already made one full-screen request, so after click i (counting from 0) the
            // total is i + 2: 2 after Wi-Fi and 5 after Home.
            assertEquals(i + 2, logs("full-screen ad asked for"));
        }
        assertEquals(1, logs("GA: MainActivity 5"));
        assertEquals(2, logs("GA: MainActivity 1"));
    }

    @Test
    public void drawerOpensTheThreeScreensAndEachReturnAsksForAnAd() {
        MainActivity activity = start();
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        int[] items = {R.id.tvWidget, R.id.tvDevices, R.id.tvSettings};
        Class<?>[] screens = {WidgetActivity.class, DeviceActivity.class, MonitorActivity.class};
        for (int i = 0; i < items.length; i++) {
            click(activity, R.id.ivLeft);
            // The drawer opens by animation, so each pass moves the clock 16 ms, about one frame,
            // and calls computeScroll to move the drag forward. The loop stops after 100 frames
            // (1.6 s) and leaves the outcome to the assertion below.
            for (int frame = 0; frame < 100 && !drawerLayout.isDrawerOpen(GravityCompat.START); frame++) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                drawerLayout.computeScroll();
            }
            assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
            click(activity, items[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // receiveResult delivers result code 0 with no data. Each returning screen must add
            // one full-screen request, so the count reaches 2, 3 and 4 over the three screens.
            shadowOf(activity).receiveResult(intent, 0, null);
            assertEquals(i + 2, logs("full-screen ad asked for"));
        }
    }

    @Test
    public void backOnATabRootAsksToExitAndOkFinishes() {
        MainActivity activity = start();
        // On a tab's root fragment, back must not finish the activity directly. It shows a dialog
        // with the exit_confirm text, and only that dialog's positive button finishes.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.exit_confirm), shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInADeeperStackShowsTheFragmentBelow() {
        MainActivity activity = start();
        Stack<BaseFragment> stack = new Stack<>();
        stack.push(new HotSpotFragment());
        stack.push(new BaseFragment());
        View layout = activity.findViewById(R.id.main_hotspot_fragment);
        // The stack is built by hand, with HotSpotFragment below a plain BaseFragment, and the
        // listener is run on the hotspot container directly instead of through onBackPressed. The
        // idle lets the fragment transaction commit before findFragmentById is checked.
        new BaseBackPressedListener(activity.getSupportFragmentManager(), stack, layout).doBack();
        idle();
        assertEquals(1, stack.size());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(layout.getId()) instanceof HotSpotFragment);
    }

    @Test
    public void rightIconTurnsWifiOffAndOnOnHomeAndWifiTabs() {
        MainActivity activity = start();
        ImageView ivRight = activity.baseActionbar.getIvRight();
        // On each tab the first click must turn Wi-Fi off, so it has to be on when the tab is
        // reached; the second click turns it back on for the next tab. The icon must follow the
        // WifiManager state after every click, and turning Wi-Fi on must also show the enabling
        // toast.
        for (int tab : new int[]{R.id.main_barbottom_btn_home, R.id.main_barbottom_btn_wifi}) {
            click(activity, tab);
            ivRight.performClick();
            assertFalse(wifiManager.isWifiEnabled());
            assertEquals(R.drawable.wifi_swish_off, icon(ivRight));
            ivRight.performClick();
            assertTrue(wifiManager.isWifiEnabled());
            assertEquals(R.drawable.wifi_swish_on, icon(ivRight));
            assertEquals(app.getString(R.string.wifi_enabling_message), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void homeTabShowsTheConnectionOrThatWifiIsOff() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"HomeNet\"");
        shadowOf(info).setNetworkId(3);
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{10, 0, 0, 23}));
        shadowOf(info).setLinkSpeed(72);
        shadowOf(wifiManager).setConnectionInfo(info);
        MainActivity activity = start();
        String home = texts(activity.findViewById(R.id.main_home_fragment));
        // The actual text is passed as the failure message, so a mismatch prints what the screen
        // showed.
        assertTrue(home, home.startsWith("Network: HomeNet\nIP address: 10.0.0.23\nLink speed: 72 Mbps"));

        wifiManager.setWifiEnabled(false);
        // Changing the shadow's state sends no broadcast by itself, so the state-change intent is
        // sent by hand for the home screen to update.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle();
        assertEquals("Wi-Fi is off\n", texts(activity.findViewById(R.id.main_home_fragment)));
    }

    @Test
    public void wifiTabListsScannedNetworksOrSaysWifiIsOff() {
        // One result secured by WPA2 and one open, so both labels are shown. Items must keep the
        // scan order and show the level in dBm.
        ScanResult cafe = new ScanResult();
        cafe.SSID = "Cafe";
        cafe.level = -40;
        cafe.capabilities = "[WPA2-PSK-CCMP][ESS]";
        ScanResult library = new ScanResult();
        library.SSID = "Library";
        library.level = -70;
        library.capabilities = "[ESS]";
        shadowOf(wifiManager).setScanResults(Arrays.asList(cafe, library));
        MainActivity activity = start();
        click(activity, R.id.main_barbottom_btn_wifi);
        // The broadcast is sent by hand so that the tab's handling of it reads the scan results
        // set above.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();
        ViewGroup wifiTab = (ViewGroup) activity.findViewById(R.id.main_wifi_fragment);
        assertEquals(Arrays.asList("Cafe\n-40 dBm · Secured", "Library\n-70 dBm · Open"), items(wifiTab));

        wifiManager.setWifiEnabled(false);
        // A second activity is built with Wi-Fi already off. Its Wi-Fi tab must show the off
        // message in tvEmpty with no broadcast at all.
        activity = start();
        click(activity, R.id.main_barbottom_btn_wifi);
        assertEquals("Wi-Fi is off", ((TextView) activity.findViewById(R.id.main_wifi_fragment).findViewById(R.id.tvEmpty)).getText().toString());
    }

    /**
     * Takes names and passwords in pairs, so an odd count would index past the end of the array.
     * Each pair is saved in the quoted form that WifiConfiguration uses for text SSIDs and keys.
     * The activity then starts and switches to the password tab.
     */
    private MainActivity startOnShowPass(String... networks) {
        for (int i = 0; i < networks.length; i += 2) {
            WifiConfiguration configuration = new WifiConfiguration();
            configuration.SSID = "\"" + networks[i] + "\"";
            configuration.preSharedKey = "\"" + networks[i + 1] + "\"";
            wifiManager.addNetwork(configuration);
        }
        MainActivity activity = start();
        click(activity, R.id.main_barbottom_btn_show_pass);
        return activity;
    }

    @Test
    public void showPassTabListsSavedPasswordsAndSearchFiltersThem() {
        MainActivity activity = startOnShowPass();
        ViewGroup tab = (ViewGroup) activity.findViewById(R.id.main_showpass_fragment);
        assertEquals("No saved Wi-Fi passwords", ((TextView) tab.findViewById(R.id.tvEmpty)).getText().toString());
        assertEquals(View.GONE, activity.baseActionbar.getIvRight().getVisibility());

        // The first call saved nothing, so the shadow WifiManager now holds exactly these two
        // networks, in this order.
        activity = startOnShowPass("Home", "secret1", "Office", "secret2");
        tab = (ViewGroup) activity.findViewById(R.id.main_showpass_fragment);
        assertEquals(Arrays.asList("Home\nPassword: secret1", "Office\nPassword: secret2"), items(tab));
        ImageView ivRight = activity.baseActionbar.getIvRight();
        assertEquals(View.VISIBLE, ivRight.getVisibility());
        assertEquals(R.drawable.ic_search_w, icon(ivRight));
        ivRight.performClick();
        EditText etSearch = (EditText) activity.findViewById(R.id.etSearch);
        assertEquals(View.VISIBLE, etSearch.getVisibility());
        // Matching is by substring: "ffi" occurs only inside Office.
        etSearch.setText("ffi");
        assertEquals(Arrays.asList("Office\nPassword: secret2"), items(tab));
        // An empty key brings back the full list.
        etSearch.setText("");
        assertEquals(2, items(tab).size());
    }

    @Test
    public void searchMatchesTheKeyLiterallyInsideNames() {
        MainActivity activity = startOnShowPass("Cafe_5G", "a", "Cafe25", "b", "cafe", "c");
        ViewGroup tab = (ViewGroup) activity.findViewById(R.id.main_showpass_fragment);
        activity.baseActionbar.getIvRight().performClick();
        EditText etSearch = (EditText) activity.findViewById(R.id.etSearch);
        // "e_" keeps only Cafe_5G, so the underscore must not match any single character, which
        // would also let Cafe25 through. "%" matches no name. "Caf" keeps Cafe_5G and Cafe25 but
        // not lowercase cafe, so matching is case-sensitive.
        etSearch.setText("e_");
        assertEquals(Arrays.asList("Cafe_5G\nPassword: a"), items(tab));
        etSearch.setText("%");
        assertEquals(0, items(tab).size());
        etSearch.setText("Caf");
        assertEquals(2, items(tab).size());
    }

    /** The device's data usage: this many bytes received and a tenth of it sent, per network type. */
    private void setUsage(final long wifi, final long mobile) {
        // Bucket has only getters, so its private byte fields are set by reflection. Time range
        // and subscriber are ignored, so every period reports the same totals. Any type other than
        // TYPE_WIFI gets the mobile figures. Example: setUsage(5_000_000, 2_000_000) gives Wi-Fi
        // 5,000,000 received and 500,000 sent, and mobile 2,000,000 and 200,000.
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(app, null) {
            @Override
            public NetworkStats.Bucket querySummaryForDevice(int type, String subscriberId, long start, long end) {
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                ReflectionHelpers.setField(bucket, "mRxBytes", type == ConnectivityManager.TYPE_WIFI ? wifi : mobile);
                ReflectionHelpers.setField(bucket, "mTxBytes", (type == ConnectivityManager.TYPE_WIFI ? wifi : mobile) / 10);
                return bucket;
            }
        });
    }

    /**
     * Sets the usage-stats app-op for this app's own uid and package; the tests switch it to grant
     * or deny usage access.
     */
    private void setUsageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void statisticTabWithoutUsageAccessShowsTheBannerThatGrantsIt() throws Exception {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        MainActivity activity = start();
        click(activity, R.id.main_barbottom_btn_statistic);
        // Without access the tab click must not switch tabs: home stays current, and a toast asks
        // for access.
        assertEquals(MainActivity.INDEX_HOME, MainActivity.INDEX_CURRENT);
        assertEquals(app.getString(R.string.usage_new_request_title), ShadowToast.getTextOfLatestToast());
        // The system tells of a change that still denies access on a thread with no looper.
        Executors.newSingleThreadExecutor().submit(() -> setUsageAccess(AppOpsManager.MODE_ERRORED)).get();
        // Idling runs whatever the app-op change queued on the main looper before the toast and
        // the banner are checked.
        idle();
        assertEquals(app.getString(R.string.usage_new_request_cancel), ShadowToast.getTextOfLatestToast());
        View banner = activity.findViewById(R.id.main_layout_grant_permission);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Find PassWifi in the list and turn on usage access.", ((TextView) activity.findViewById(R.id.tvGrantPermissionMessage)).getText().toString());
        click(activity, R.id.ivCloseGrantPermission);
        assertEquals(View.GONE, banner.getVisibility());

        // Opening the tab again, still without access, shows the banner again. Its grant link must
        // start the usage access settings.
        click(activity, R.id.main_barbottom_btn_statistic);
        click(activity, R.id.tvGrantPermission);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, intent.getAction());
        // Access is granted and usage is given before the result arrives. Returning from settings
        // must then land on the statistic tab with the banner hidden.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        setUsage(1000, 0);
        shadowOf(activity).receiveResult(intent, 0, null);
        idle();
        assertEquals(MainActivity.INDEX_STATISTIC, MainActivity.INDEX_CURRENT);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_statistic_fragment).getVisibility());
    }

    @Test
    public void statisticPagesShowThePickedNetworkAndBothOnTheLast() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // From setUsage, Wi-Fi shows 5,000,000 received and 500,000 sent. The expected text
        // formats both with Formatter so that the units match what the screen uses.
        setUsage(5_000_000, 2_000_000);
        MainActivity activity = start();
        click(activity, R.id.main_barbottom_btn_statistic);
        // The pager is the container's first child. texts walks every page the pager keeps
        // attached, not only the current one, so the checks use contains instead of equality.
        ViewPager viewPager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.main_statistic_fragment)).getChildAt(0);
        assertTrue(texts(viewPager).contains("Today · Wi-Fi\nReceived: " + Formatter.formatFileSize(app, 5_000_000)
                + "\nSent: " + Formatter.formatFileSize(app, 500_000)));

        activity.baseActionbar.getIvRight().performClick();
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        // The second menu entry is chosen by calling the popup's item listener with it. The idle
        // then lets the pages show the mobile figures.
        shadowOf(popupMenu).getOnMenuItemClickListener().onMenuItemClick(popupMenu.getMenu().getItem(1));
        idle();
        assertTrue(texts(viewPager).contains("Today · Mobile\nReceived: " + Formatter.formatFileSize(app, 2_000_000)));

        // Page 3 shows both networks, so the network picker icon hides there. It must stay hidden
        // after leaving the tab and coming back, and must appear again once page 0 is current.
        viewPager.setCurrentItem(3);
        idle();
        assertEquals(View.GONE, activity.baseActionbar.getIvRight().getVisibility());
        String both = texts(viewPager);
        assertTrue(both, both.contains("This month · Wi-Fi\n") && both.contains("This month · Mobile\n"));
        click(activity, R.id.main_barbottom_btn_home);
        click(activity, R.id.main_barbottom_btn_statistic);
        assertEquals(View.GONE, activity.baseActionbar.getIvRight().getVisibility());
        viewPager.setCurrentItem(0);
        assertEquals(View.VISIBLE, activity.baseActionbar.getIvRight().getVisibility());
    }

    @Test
    public void hotspotTabOpensTheWirelessSettings() {
        MainActivity activity = start();
        click(activity, R.id.main_barbottom_btn_hotspot);
        ((ViewGroup) activity.findViewById(R.id.main_hotspot_fragment)).getChildAt(0).performClick();
        // This is checked without idling, so the click itself must start the intent.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void widgetShowsTheSpeedEachSecond() {
        // Both counters start at 1000, so the first text shows 0 B/s. One second later they read
        // 5000 and 3000, and the differences of 4000 and 2000 bytes show as 4.0 kB/s and 2.0 kB/s.
        // With no change in the next second, both return to 0.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        View content = Robolectric.buildActivity(WidgetActivity.class).setup().get().findViewById(android.R.id.content);
        assertEquals("Download: 0 B/s\nUpload: 0 B/s\n", texts(content));
        ShadowTrafficStats.setTotalRxBytes(5000);
        ShadowTrafficStats.setTotalTxBytes(3000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Download: 4.0 kB/s\nUpload: 2.0 kB/s\n", texts(content));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Download: 0 B/s\nUpload: 0 B/s\n", texts(content));
    }

    @Test
    public void devicesListsCompleteArpEntriesOrSaysThereAreNone() throws Exception {
        File arp = File.createTempFile("arp", null);
        String header = "IP address HW type Flags HW address Mask Device\n";
        // The middle row has flags 0x0 and a zero hardware address and must be left out, which
        // leaves .2 and .4 in file order.
        Files.write(arp.toPath(), (header + "10.0.0.2 0x1 0x2 aa:bb:cc:00:00:02 * wlan0\n"
                + "10.0.0.3 0x1 0x0 00:00:00:00:00:00 * wlan0\n10.0.0.4 0x1 0x2 aa:bb:cc:00:00:04 * wlan0\n").getBytes());
        // arpTable is a static path that must point at the temp file before each activity is
        // built, because the list fills during setup.
        DeviceActivity.arpTable = arp.getPath();
        View content = Robolectric.buildActivity(DeviceActivity.class).setup().get().findViewById(android.R.id.content);
        assertEquals(Arrays.asList("10.0.0.2\naa:bb:cc:00:00:02", "10.0.0.4\naa:bb:cc:00:00:04"), items((ViewGroup) content));
        // With only the header left, no row is listed, and tvEmpty gives the no-devices text.
        Files.write(arp.toPath(), header.getBytes());
        content = Robolectric.buildActivity(DeviceActivity.class).setup().get().findViewById(android.R.id.content);
        assertEquals(0, items((ViewGroup) content).size());
        assertEquals("No devices found", ((TextView) content.findViewById(R.id.tvEmpty)).getText().toString());
    }

    @Test
    public void networkMonitorWindowShowsOnceOnEachResume() {
        // Overlay drawing is allowed, so the monitor window can be added. After pause and resume,
        // overlays must still find exactly one window with the Download text.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
        assertEquals(1, overlays());
    }

    @Test
    public void monitorSettingOffClosesTheWindowAndResumeKeepsItClosed() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, overlays());
        // The monitor screen's first child is the setting's check box, and it is checked while the
        // window is open. A click must store "false" under network_monitor and close the window at
        // once. A later pause and resume of the main screen must leave the window closed.
        View content = Robolectric.buildActivity(MonitorActivity.class).setup().get().findViewById(android.R.id.content);
        CheckBox cbNetworkMonitor = (CheckBox) ((ViewGroup) content).getChildAt(0);
        assertTrue(cbNetworkMonitor.isChecked());
        cbNetworkMonitor.performClick();
        assertEquals("false", SharedPreferencesGlobalUtil.getValue(app, "network_monitor"));
        assertEquals(0, overlays());
        main.pause().resume();
        assertEquals(0, overlays());
    }
}
