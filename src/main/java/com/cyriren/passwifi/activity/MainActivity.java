package com.cyriren.passwifi.activity;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyriren.passwifi.ads.AdsBannerView;
import com.cyriren.passwifi.ads.AdsFullScreen;
import com.cyriren.passwifi.customview.BaseActionbar;
import com.cyriren.passwifi.customview.SliderMenuLeft;
import com.cyriren.passwifi.fragment.BaseFragment;
import com.cyriren.passwifi.fragment.DataUsageFragment;
import com.cyriren.passwifi.fragment.HomeFragment;
import com.cyriren.passwifi.fragment.HotSpotFragment;
import com.cyriren.passwifi.fragment.WifiListHostFragment;
import com.cyriren.passwifi.fragment.WifiPassFragment;
import com.cyriren.passwifi.global.BaseBackPressedListener;
import com.cyriren.passwifi.global.DialogHDV;
import com.cyriren.passwifi.global.DialogPermission;
import com.cyriren.passwifi.global.OnBackPressedListener;
import com.cyriren.passwifi.global.WifiApplication;
import com.cyriren.passwifi.util.SharedPreferencesGlobalUtil;
import com.cyriren.passwifi.util.Utils;
import com.cyriren.passwifi.util.WifiConnector;
import com.vmb.wifipass.showpass2017.R;

import java.util.List;
import java.util.Stack;

import net.mready.hover.Hover;

import org.json.JSONArray;

/**
 * Hosts five bottom-bar tabs. Each tab has its own container view, its own lazily created root
 * fragment and its own fragment stack. The static INDEX_CURRENT records which tab is shown, and
 * the back handler and action-bar buttons read it.
 */
public class MainActivity extends BaseActivity {
    /**
     * Starts at 0, which matches no INDEX_ constant. Until a tab is selected, onBackPressed finds
     * no stack and finishes straight away, and onClickMenuRight falls to its default branch.
     */
    public static int INDEX_CURRENT;
    public static final int INDEX_HOME = 1;
    public static final int INDEX_SHOW_PASS = 2;
    public static final int INDEX_WIFI = 3;
    public static final int INDEX_STATISTIC = 4;
    public static final int INDEX_HOTSPOT = 5;
    /**
     * Gates almost all setup in onCreate and the overlay check in onResume. While it is false, the
     * views, listeners, stacks and wifiConnector stay null.
     */
    public static boolean isRunning = false;

    private BaseFragment fragmentHome;
    private BaseFragment fragmentShowPass;
    private BaseFragment fragmentWifi;
    private BaseFragment fragmentStatistic;
    private BaseFragment fragmentHotspot;

    private View btnTabHome;
    private View btnTabShow;
    private View btnTabWifi;
    private View btnTabStatistic;
    private View btnTabHotspot;

    private View layoutHome;
    private View layoutShowPass;
    private View layoutWifi;
    private View layoutStatistic;
    private View layoutHotspot;

    private Stack<BaseFragment> stackFragmentHome;
    private Stack<BaseFragment> stackFragmentShowPass;
    private Stack<BaseFragment> stackFragmentWifi;
    private Stack<BaseFragment> stackFragmentStatistic;
    private Stack<BaseFragment> stackFragmentHotspot;
    private WifiConnector wifiConnector;
    private OnBackPressedListener onBackPressedListener;

    public BaseActionbar baseActionbar;

    private boolean isEnableChangeTab;

    private ImageView ivTabHome;
    private ImageView ivTabShow;
    private ImageView ivTabWifi;
    private ImageView ivTabStatistic;
    private ImageView ivTabHotspot;
    private TextView tvTabHome;
    private TextView tvTabShow;
    private TextView tvTabWifi;
    private TextView tvTabStatistic;
    private TextView tvTabHotspot;

    private AdsBannerView bannerView;

    private boolean isFirst = true; //được set lần đầu tiên chưa khi mới chạy qua activity main lan dau tien no se khong show quang cao

    private SliderMenuLeft sliderMenuLeft;
    private DrawerLayout drawerLayout;

    private String currentCountryCode;

    private LinearLayout llGrantPermission;
    private AppOpsManager.OnOpChangedListener usageAccessWatcher;
    private TextView tvGrantPermission,tvGrantPermissionMessage;
    private ImageView ivCloseGrantPermission;
    private ImageView ivGrantPermission;
    /**
     * Request code for the activities opened from the drawer. Returning from any of them shows a
     * full-screen ad in onActivityResult.
     */
    public static final int REQUESTCODE_ADS = 22109;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WifiApplication app = (WifiApplication) getApplication();
        app.width = metrics.widthPixels;
        app.height = metrics.heightPixels;
        
        Utils.v(metrics.widthPixels + "x" + metrics.heightPixels);
        // Runs whether or not isRunning is set, so a full-screen ad is requested on every
        // creation.
        AdsFullScreen.showAds(activity);

        if (isRunning) {
            // Must be created before setSelectTab(INDEX_HOME), because setFragmentSelectTab reads
            // wifiConnector.isWifiEnbled() to choose the action-bar icon. The scan callbacks below
            // are deliberately empty, so the list they deliver is dropped here.
            wifiConnector = new WifiConnector(activity, false);
            wifiConnector.showWifiList(new WifiConnector.ShowWifiListener() {
                @Override
                public void onNetworksFound(WifiManager wifiManager, List<ScanResult> wifiScanList) {

                }

                @Override
                public void errorSearchingNetworks(int reason) {

                }

                @Override
                public void onNetworksFound(JSONArray wifiList) {

                }
            });
            // The order matters. Views must be bound before listeners are attached. setupValue
            // must run before the first setSelectTab, because isEnableChangeTab defaults to false
            // and the first selection would otherwise be ignored.
            setupGA();
            setupLayout();
            setupValue();
            setupListener();
            // This first selection uses up isFirst, so opening the activity does not show a
            // tab-switch ad.
            setSelectTab(MainActivity.INDEX_HOME);
            boolean isHasOverlay = Hover.hasOverlayPermission(activity);
            if (!isHasOverlay) {
                DialogPermission.showDialog(activity, new DialogHDV.DialogHDVCallback() {
                    @Override
                    public void cancelDialog() {
                    }

                    @Override
                    public void okDialog() {
                        // The request code 0 has no branch in onActivityResult, so nothing here
                        // reacts when the user comes back from the overlay settings.
                        Hover.requestOverlayPermission(activity,0);
                    }
                });
            }
            loadAds();
        }
        // Runs even when isRunning is false.
        activity.getWifiApplication().getDatabase();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isRunning) {
            // Checked on every resume, so the overlay window is reopened each time the activity
            // returns to the foreground while the setting is on.
            loadNetworkMonitor();
        }
    }

    // region contructure
    private void setupLayout() {
        bannerView = (AdsBannerView) findViewById(R.id.main_ads_banner);

        layoutHome = findViewById(R.id.main_home_fragment);
        layoutShowPass = findViewById(R.id.main_showpass_fragment);
        layoutWifi = findViewById(R.id.main_wifi_fragment);
        layoutStatistic = findViewById(R.id.main_statistic_fragment);
        layoutHotspot = findViewById(R.id.main_hotspot_fragment);

        btnTabHome = findViewById(R.id.main_barbottom_btn_home);
        btnTabShow = findViewById(R.id.main_barbottom_btn_show_pass);
        btnTabWifi = findViewById(R.id.main_barbottom_btn_wifi);
        btnTabStatistic = findViewById(R.id.main_barbottom_btn_statistic);
        btnTabHotspot = findViewById(R.id.main_barbottom_btn_hotspot);

        tvTabHome = (TextView) findViewById(R.id.main_barbottom_btn_home_tv);
        tvTabShow = (TextView)findViewById(R.id.main_barbottom_btn_show_pass_tv);
        tvTabWifi = (TextView) findViewById(R.id.main_barbottom_btn_wifi_tv);
        tvTabStatistic = (TextView) findViewById(R.id.main_barbottom_btn_statistic_tv);
        tvTabHotspot = (TextView) findViewById(R.id.main_barbottom_btn_hotspot_tv);

        ivTabHome = (ImageView) findViewById(R.id.main_barbottom_btn_home_iv);
        ivTabShow = (ImageView) findViewById(R.id.main_barbottom_btn_show_pass_iv);
        ivTabWifi = (ImageView) findViewById(R.id.main_barbottom_btn_wifi_iv);
        ivTabStatistic = (ImageView) findViewById(R.id.main_barbottom_btn_statistic_iv);
        ivTabHotspot = (ImageView) findViewById(R.id.main_barbottom_btn_hotspot_iv);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        sliderMenuLeft = (SliderMenuLeft) findViewById(R.id.sliderMenuLeft);

        baseActionbar = (BaseActionbar) findViewById(R.id.baseActionbar);
        llGrantPermission = (LinearLayout)findViewById(R.id.main_layout_grant_permission);
        tvGrantPermission = (TextView)findViewById(R.id.tvGrantPermission);
        ivCloseGrantPermission = (ImageView)findViewById(R.id.ivCloseGrantPermission);
        ivGrantPermission = (ImageView)findViewById(R.id.ivGrantPermission);
        tvGrantPermissionMessage = (TextView)findViewById(R.id.tvGrantPermissionMessage);
    }

    /**
     * isEnableChangeTab is set to true here, and every tab change depends on it. The stacks are
     * empty until a tab is first opened.
     */
    private void setupValue() {
        isEnableChangeTab = true;
        stackFragmentHome = new Stack<>();
        stackFragmentShowPass = new Stack<>();
        stackFragmentWifi = new Stack<>();
        stackFragmentStatistic = new Stack<>();
        stackFragmentHotspot = new Stack<>();
    }

    private void setupListener() {
        btnTabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectTab(MainActivity.INDEX_HOME);
            }
        });
        btnTabShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectTab(MainActivity.INDEX_SHOW_PASS);
            }
        });
        btnTabWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectTab(MainActivity.INDEX_WIFI);
            }
        });

        btnTabStatistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            setSelectTab(MainActivity.INDEX_STATISTIC);
        }
        });

        btnTabHotspot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            setSelectTab(MainActivity.INDEX_HOTSPOT);
        }
        });

        sliderMenuLeft.setOnActionFromSliderMenuLeft(new SliderMenuLeft.onActionFromSliderMenuLeft() {
            @Override
            public void onClickWidget() {
                Intent in = new Intent(activity, WidgetActivity.class);
                drawerLayout.closeDrawers();
                startActivityForResult(in,REQUESTCODE_ADS);
            }

            @Override
            public void onClick() {
                drawerLayout.closeDrawers();
            }

            @Override
            public void onClickHotSpot() {
                drawerLayout.closeDrawers();
                Intent in = new Intent(activity, DeviceActivity.class);
                startActivityForResult(in,REQUESTCODE_ADS);
            }

            @Override
            public void onClickGraph() {
            }

            @Override
            public void onClickSetting() {
                drawerLayout.closeDrawers();
                Intent in = new Intent(activity, MonitorActivity.class);
                startActivityForResult(in,REQUESTCODE_ADS);
            }
        });

        baseActionbar.setOnActionFromBaseActionbar(new BaseActionbar.onActionFromBaseActionbar() {
            @Override
            public void onClickMenuLeft() {
                drawerLayout.openDrawer(Gravity.START);
            }

            @Override
            public void onClickMenuRight() {
                // The right-hand action-bar icon has a different meaning on each tab. The hotspot
                // tab hides the icon, so it falls to default.
                switch (INDEX_CURRENT) {
                    case MainActivity.INDEX_HOME:
                    case MainActivity.INDEX_WIFI:
                        if (wifiConnector.isWifiEnbled()) {
                            wifiConnector.disableWifi();
                            // The icon is swapped from the state read before the call, not from a
                            // confirmed result of disabling or enabling wifi.
                            baseActionbar.getIvRight().setImageResource(R.drawable.wifi_swish_off);
                        } else {
                            wifiConnector.enableWifi();
                            baseActionbar.getIvRight().setImageResource(R.drawable.wifi_swish_on);
                            Toast.makeText(activity, getResources().getString(R.string.wifi_enabling_message), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case MainActivity.INDEX_SHOW_PASS:
                        baseActionbar.visibleOrGoneEt();
                        break;
                    case MainActivity.INDEX_STATISTIC:
                        ((DataUsageFragment) fragmentStatistic).showListMenu(baseActionbar.getIvRight());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onClickMenuRight2() {

            }

            @Override
            public void onSearch(String key) {
                if(INDEX_CURRENT == MainActivity.INDEX_SHOW_PASS){
                    ((WifiPassFragment)fragmentShowPass).search(key);
                }
            }
        });
        ivCloseGrantPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrantPermission.setVisibility(View.GONE);
            }
        });
        tvGrantPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system usage-access screen. The result comes back with request code
                // 1001.
                requestReadNetworkHistoryAccess();
            }
        });
    }
    // endregion

    // region function
    public void setSelectTab(int index) {
        // All tab changes are dropped while setEnableChangeTab(false) is in effect.
        if (isEnableChangeTab) {
            if(index == INDEX_STATISTIC){
                // Below Android M there is no usage-stats permission to check, so the statistic
                // tab opens directly.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    INDEX_CURRENT = index;
                    setIconSelectTab(index);
                    setFragmentSelectTab(index);
                    AdsFullScreen.showAds(activity);
                }else {
                    // On M and above, the tab stays where it was until usage access is granted.
                    // The permission check itself shows the grant banner when access is missing.
                    if (hasPermissionToReadNetworkHistory()) {
                        llGrantPermission.setVisibility(View.GONE);
                        INDEX_CURRENT = index;
                        setIconSelectTab(index);
                        setFragmentSelectTab(index);
                        // The statistic tab always shows the full-screen ad. It never uses up
                        // isFirst.
                        AdsFullScreen.showAds(activity);
                    }
                }
            }else {
                // Every other tab skips the ad only on the very first switch after creation, then
                // shows it on each later switch.
                INDEX_CURRENT = index;
                setIconSelectTab(index);
                setFragmentSelectTab(index);
                Utils.d("isFirst: "+isFirst);
                //show ads khi chuyen tab .
                if(isFirst){
                    isFirst = false;
                    Utils.d("lan dau tien không show popup khi chuyen tab = 0");
                }else {
                    AdsFullScreen.showAds(activity);
                }
            }
        }
    }

    /**
     * Each case resets all five buttons, labels, icons and containers, so adding a tab means
     * editing every case. The analytics label "1"–"5" equals the tab index. An unknown index
     * changes nothing.
     */
    private void setIconSelectTab(int index) {
        switch (index) {
            case MainActivity.INDEX_HOME:
                btnTabHome.setBackgroundResource(R.drawable.selected_footer);
                btnTabShow.setBackground(null);
                btnTabWifi.setBackground(null);
                btnTabStatistic.setBackground(null);
                btnTabHotspot.setBackground(null);
                tvTabHome.setTextColor(ContextCompat.getColor(activity,R.color.white));
                tvTabShow.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                tvTabWifi.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                tvTabStatistic.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                tvTabHotspot.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                ivTabHome.setImageResource(R.drawable.ic_footer_home_selected);
                ivTabShow.setImageResource(R.drawable.ic_footer_pass_wifi);
                ivTabWifi.setImageResource(R.drawable.ic_footer_wifi);
                ivTabStatistic.setImageResource(R.drawable.ic_footer_statistic);
                ivTabHotspot.setImageResource(R.drawable.ic_footer_hotpot);
                layoutHome.setVisibility(View.VISIBLE);
                layoutShowPass.setVisibility(View.GONE);
                layoutWifi.setVisibility(View.GONE);
                layoutStatistic.setVisibility(View.GONE);
                layoutHotspot.setVisibility(View.GONE);
                activity.sendGA("MainActivity", "1", null, null);
                break;
            case MainActivity.INDEX_SHOW_PASS:
                btnTabHome.setBackground(null);
                btnTabShow.setBackgroundResource(R.drawable.selected_footer);
                btnTabWifi.setBackground(null);
                btnTabStatistic.setBackground(null);
                btnTabHotspot.setBackground(null);
                tvTabHome.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                tvTabShow.setTextColor(ContextCompat.getColor(activity, R.color.white));
                tvTabWifi.setTextColor(ContextCompat.getColor(activity, R.color.text_color_footer_home));
                tvTabStatistic.setTextColor(ContextCompat.getColor(activity, R.color.text_color_footer_home));
                tvTabHotspot.setTextColor(ContextCompat.getColor(activity, R.color.text_color_footer_home));
                ivTabHome.setImageResource(R.drawable.ic_footer_home);
                ivTabShow.setImageResource(R.drawable.ic_footer_pass_wifi_selected);
                ivTabWifi.setImageResource(R.drawable.ic_footer_wifi);
                ivTabStatistic.setImageResource(R.drawable.ic_footer_statistic);
                ivTabHotspot.setImageResource(R.drawable.ic_footer_hotpot);
                layoutHome.setVisibility(View.GONE);
                layoutShowPass.setVisibility(View.VISIBLE);
                layoutWifi.setVisibility(View.GONE);
                layoutStatistic.setVisibility(View.GONE);
                layoutHotspot.setVisibility(View.GONE);
                activity.sendGA("MainActivity", "2", null, null);
                break;
            case MainActivity.INDEX_WIFI:
                btnTabHome.setBackground(null);
                btnTabShow.setBackground(null);
                btnTabWifi.setBackgroundResource(R.drawable.selected_footer);
                btnTabStatistic.setBackground(null);
                btnTabHotspot.setBackground(null);
                tvTabHome.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                tvTabShow.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                tvTabWifi.setTextColor(ContextCompat.getColor(activity,R.color.white));
                tvTabStatistic.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                tvTabHotspot.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                ivTabHome.setImageResource(R.drawable.ic_footer_home);
                ivTabShow.setImageResource(R.drawable.ic_footer_pass_wifi);
                ivTabWifi.setImageResource(R.drawable.ic_footer_wifi_selected);
                ivTabStatistic.setImageResource(R.drawable.ic_footer_statistic);
                ivTabHotspot.setImageResource(R.drawable.ic_footer_hotpot);
                layoutHome.setVisibility(View.GONE);
                layoutShowPass.setVisibility(View.GONE);
                layoutWifi.setVisibility(View.VISIBLE);
                layoutStatistic.setVisibility(View.GONE);
                layoutHotspot.setVisibility(View.GONE);
                activity.sendGA("MainActivity", "3", null, null);
                break;
            case MainActivity.INDEX_STATISTIC:
                btnTabHome.setBackground(null);
                btnTabShow.setBackground(null);
                btnTabWifi.setBackground(null);
                btnTabStatistic.setBackgroundResource(R.drawable.selected_footer);
                btnTabHotspot.setBackground(null);
                tvTabHome.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                tvTabShow.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                tvTabWifi.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                tvTabStatistic.setTextColor(ContextCompat.getColor(activity,R.color.white));
                tvTabHotspot.setTextColor(ContextCompat.getColor(activity,R.color.text_color_footer_home));
                ivTabHome.setImageResource(R.drawable.ic_footer_home);
                ivTabShow.setImageResource(R.drawable.ic_footer_pass_wifi);
                ivTabWifi.setImageResource(R.drawable.ic_footer_wifi);
                ivTabStatistic.setImageResource(R.drawable.ic_footer_statistic_selected);
                ivTabHotspot.setImageResource(R.drawable.ic_footer_hotpot);
                layoutHome.setVisibility(View.GONE);
                layoutShowPass.setVisibility(View.GONE);
                layoutWifi.setVisibility(View.GONE);
                layoutStatistic.setVisibility(View.VISIBLE);
                layoutHotspot.setVisibility(View.GONE);
                activity.sendGA("MainActivity", "4", null, null);
                break;
            case MainActivity.INDEX_HOTSPOT:
                btnTabHome.setBackground(null);
                btnTabShow.setBackground(null);
                btnTabWifi.setBackground(null);
                btnTabStatistic.setBackground(null);
                btnTabHotspot.setBackgroundResource(R.drawable.selected_footer);
                tvTabHome.setTextColor(ContextCompat.getColor(activity, R.color.text_color_footer_home));
                tvTabShow.setTextColor(ContextCompat.getColor(activity, R.color.text_color_footer_home));
                tvTabWifi.setTextColor(ContextCompat.getColor(activity, R.color.text_color_footer_home));
                tvTabStatistic.setTextColor(ContextCompat.getColor(activity, R.color.text_color_footer_home));
                tvTabHotspot.setTextColor(ContextCompat.getColor(activity, R.color.white));
                ivTabHome.setImageResource(R.drawable.ic_footer_home);
                ivTabShow.setImageResource(R.drawable.ic_footer_pass_wifi);
                ivTabWifi.setImageResource(R.drawable.ic_footer_wifi);
                ivTabStatistic.setImageResource(R.drawable.ic_footer_statistic);
                ivTabHotspot.setImageResource(R.drawable.ic_footer_hotpot_selected);
                layoutHome.setVisibility(View.GONE);
                layoutShowPass.setVisibility(View.GONE);
                layoutWifi.setVisibility(View.GONE);
                layoutStatistic.setVisibility(View.GONE);
                layoutHotspot.setVisibility(View.VISIBLE);
                activity.sendGA("MainActivity", "5", null, null);
                break;
        }
    }

    /**
     * Creates each tab's root fragment once, pushes it as the bottom of that tab's stack, and
     * places it in the tab's container. Later visits reuse it and rely on setIconSelectTab to make
     * the container visible. The action bar is rebuilt on every visit because the tabs share it.
     */
    private void setFragmentSelectTab(int index) {
        Fragment tempFragment = null;
        switch (index) {
            case MainActivity.INDEX_HOME:
                if (fragmentHome == null) {
                    fragmentHome = new HomeFragment();
                    stackFragmentHome.push(fragmentHome);
                    updateFragment(fragmentHome, layoutHome.getId());
                } else {
                    tempFragment = stackFragmentHome.peek();
                }

                baseActionbar.goneEt();
                baseActionbar.getTvTitle().setText(getResources().getString(R.string.footer_home_tab_home_title));
                baseActionbar.getIvRight().setVisibility(View.VISIBLE);
                baseActionbar.getIvRight().setPadding(
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_home),
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_home),
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_home),
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_home)
                );
                if (wifiConnector.isWifiEnbled()) {
                    baseActionbar.getIvRight().setImageResource(R.drawable.wifi_swish_on);
                } else {
                    baseActionbar.getIvRight().setImageResource(R.drawable.wifi_swish_off);
                }
                baseActionbar.getIvRight2().setVisibility(View.GONE);
                break;
            case MainActivity.INDEX_SHOW_PASS:
                if (fragmentShowPass == null) {
                    fragmentShowPass = new WifiPassFragment();
                    stackFragmentShowPass.push(fragmentShowPass);
                    updateFragment(fragmentShowPass, layoutShowPass.getId());
                } else {
                    tempFragment = stackFragmentShowPass.peek();
                }
                baseActionbar.goneEt();
                baseActionbar.getTvTitle().setText(getResources().getString(R.string.footer_home_tab_show_pass_title_full));
                baseActionbar.getIvRight().setPadding(
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_showpass),
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_showpass),
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_showpass),
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_showpass)
                );

                // isShowSearch on the fragment decides whether the search icon appears on this tab
                // at all.
                if (((WifiPassFragment) fragmentShowPass).isShowSearch) {
                    baseActionbar.getIvRight().setVisibility(View.VISIBLE);
                    baseActionbar.getIvRight().setImageResource(R.drawable.ic_search_w);
                } else {
                    baseActionbar.getIvRight().setVisibility(View.GONE);
                }
                baseActionbar.getIvRight2().setVisibility(View.GONE);
                break;
            case MainActivity.INDEX_WIFI:
                if (fragmentWifi == null) {
                    fragmentWifi = new WifiListHostFragment();
                    stackFragmentWifi.push(fragmentWifi);
                    updateFragment(fragmentWifi, layoutWifi.getId());
                } else {
                    tempFragment = stackFragmentWifi.peek();
                }
                baseActionbar.goneEt();
                baseActionbar.getTvTitle().setText(getResources().getString(R.string.footer_home_tab_wifi_title));
                baseActionbar.getIvRight().setVisibility(View.VISIBLE);
                baseActionbar.getIvRight().setPadding(
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_list_wifi),
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_list_wifi),
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_list_wifi),
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_list_wifi)
                );
                if (wifiConnector.isWifiEnbled()) {
                    baseActionbar.getIvRight().setImageResource(R.drawable.wifi_swish_on);
                } else {
                    baseActionbar.getIvRight().setImageResource(R.drawable.wifi_swish_off);
                }
                baseActionbar.getIvRight2().setVisibility(View.GONE);
                break;
            case MainActivity.INDEX_STATISTIC:
                if (fragmentStatistic == null) {
                    fragmentStatistic = new DataUsageFragment();
                    stackFragmentStatistic.push(fragmentStatistic);
                    updateFragment(fragmentStatistic, layoutStatistic.getId());
                } else {
                    tempFragment = stackFragmentStatistic.peek();
                }
                baseActionbar.goneEt();
                baseActionbar.getTvTitle().setText(getResources().getString(R.string.footer_home_tab_statistic_title));
                baseActionbar.getIvRight().setVisibility(View.VISIBLE);
                baseActionbar.getIvRight().setPadding(
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_home_statistic),
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_home_statistic),
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_home_statistic),
                        (int) getResources().getDimension(R.dimen.padding_ivright_actionbar_home_statistic)
                );
                // This icon opens the DataUsageFragment menu through onClickMenuRight.
                baseActionbar.getIvRight().setImageResource(R.drawable.ic_menu_3dot_w);
                baseActionbar.getIvRight2().setVisibility(View.GONE);
                try {
                    // When the data-usage pager is on page index 3, the menu icon is hidden. Any
                    // exception here is swallowed and leaves the icon visible.
                    if (((DataUsageFragment) fragmentStatistic).viewPager.getCurrentItem() == 3) {
                        baseActionbar.getIvRight().setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                break;
            case MainActivity.INDEX_HOTSPOT:
                if (fragmentHotspot == null) {
                    fragmentHotspot = new HotSpotFragment();
                    stackFragmentHotspot.push(fragmentHotspot);
                    updateFragment(fragmentHotspot, layoutHotspot.getId());
                } else {
                    tempFragment = stackFragmentHotspot.peek();
                }
                baseActionbar.goneEt();
                baseActionbar.getTvTitle().setText(getResources().getString(R.string.footer_home_tab_hotspot_title));
                // The hotspot tab has no right-hand action, which matches the default branch in
                // onClickMenuRight.
                baseActionbar.getIvRight().setVisibility(View.GONE);
                baseActionbar.getIvRight2().setVisibility(View.GONE);
                break;
        }
        setCurrentFragment(tempFragment, index);
    }

    /**
     * Sets INDEX_CURRENT again and replaces the back listener with one bound to the selected tab's
     * stack and container. Every tab change rebinds back navigation. An unknown index passes a
     * null stack and view.
     */
    private void setCurrentFragment(Fragment fragment, int index) {
        View view = null;
        Stack<BaseFragment> stack = null;
        MainActivity.INDEX_CURRENT = index;

        switch (index) {
            case MainActivity.INDEX_HOME:
                view = layoutHome;
                stack = stackFragmentHome;
                break;
            case MainActivity.INDEX_SHOW_PASS:
                view = layoutShowPass;
                stack = stackFragmentShowPass;
                break;
            case MainActivity.INDEX_WIFI:
                view = layoutWifi;
                stack = stackFragmentWifi;
                break;
            case MainActivity.INDEX_STATISTIC:
                view = layoutStatistic;
                stack = stackFragmentStatistic;
                break;
            case MainActivity.INDEX_HOTSPOT:
                view = layoutHotspot;
                stack = stackFragmentHotspot;
                break;
        }
        setOnBackPressedListener(new BaseBackPressedListener(getSupportFragmentManager(), stack, view));
    }

    /**
     * Puts the fragment into the container, tagged with the container id as a string. If commit
     * throws, for example after state has been saved, the error is dropped. The fragment field and
     * its stack entry are already set by then, so later visits to that tab do not retry.
     */
    private void updateFragment(Fragment fragment, int idLayout) {
        try {
            getSupportFragmentManager().beginTransaction().replace(idLayout, fragment, String.valueOf(idLayout)).commit();
        } catch (Exception e) {
        }
    }

    // endregion

    // region implement
    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    public void setEnableChangeTab(boolean isEnable) {
        isEnableChangeTab = isEnable;
    }

    public WifiConnector getWifiConnector() {
        return wifiConnector;
    }

    public void loadAds(){
        // Posting to the UI thread lets this be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.loadAds();
            }
        });
    }

    /**
     * The preference is stored as a string. A missing or empty value counts as enabled.
     * Boolean.valueOf gives true only for "true" in any case and false for anything else. For
     * example, "TRUE" enables the overlay and "yes" or "1" disables it.
     */
    private void loadNetworkMonitor(){
        String checked = SharedPreferencesGlobalUtil.getValue(activity,"network_monitor");
        boolean isCheck = true;
        try {
            if(!TextUtils.isEmpty(checked)) {
                isCheck = Boolean.valueOf(checked);
            }else {
                isCheck = true;
            }

        }catch (Exception e){
        }

        if(isCheck){
            // Opened on each call while enabled, and this runs from every onResume.
            getWifiApplication().openWindow(111111,OverlayWindow.class);
        }

    }

    /**
     * A stack with one entry holds only the tab's root fragment, so back asks for confirmation
     * before closing. Deeper stacks are popped by the listener set in setCurrentFragment. With no
     * current tab, or with stacks not built because isRunning was false, the activity finishes at
     * once.
     */
    @Override
    public void onBackPressed() {
        Stack<BaseFragment> stack = null;
        switch (INDEX_CURRENT) {
            case MainActivity.INDEX_HOME:
                stack = stackFragmentHome;
                break;
            case MainActivity.INDEX_SHOW_PASS:
                stack = stackFragmentShowPass;
                break;
            case MainActivity.INDEX_WIFI:
                stack = stackFragmentWifi;
                break;
            case MainActivity.INDEX_STATISTIC:
                stack = stackFragmentStatistic;
                break;
            case MainActivity.INDEX_HOTSPOT:
                stack = stackFragmentHotspot;
                break;
        }

        if (stack == null) {
            finish();
        } else if (stack.size() == 1) {
            DialogHDV.showNotify(activity, R.string.exit_confirm,
                    R.string.cancel, R.string.ok,
                    new DialogHDV.DialogHDVCallback() {
                        @Override
                        public void cancelDialog() {
                        }

                        @Override
                        public void okDialog() {
                            activity.finish();
                        }
                    });
        } else if (onBackPressedListener != null) {
            onBackPressedListener.doBack();
        } else {
            finish();
        }
    }

    /**
     * Returns true below M, or when the usage-stats app op is allowed. When it is denied, this
     * check also has side effects: it registers a watcher, shows a toast, and shows the grant
     * banner. Each denied call replaces the watcher that the last one registered.
     */
    private boolean hasPermissionToReadNetworkHistory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AppOpsManager appOps = (AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), this.getPackageName());
            if (mode == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
            if (mode != AppOpsManager.MODE_ALLOWED) {
                // The watcher is one-shot. On the first change to the op it re-reads the mode,
                // shows a cancel toast if access is still not allowed, and then unregisters
                // itself.
                if (usageAccessWatcher != null) {
                    appOps.stopWatchingMode(usageAccessWatcher);
                }
                appOps.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        getApplicationContext().getPackageName(), usageAccessWatcher = new AppOpsManager.OnOpChangedListener() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void onOpChanged(String op, String packageName) {
                                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                                        android.os.Process.myUid(), getPackageName());
                                if (mode != AppOpsManager.MODE_ALLOWED) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(MainActivity.this, getResources().getString(R.string.usage_new_request_cancel), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                                appOps.stopWatchingMode(this);
                            }
                        });
                Toast.makeText(this, getResources().getString(R.string.usage_new_request_title), Toast.LENGTH_SHORT).show();
                llGrantPermission.setVisibility(View.VISIBLE);
                // The string resource holds the literal "xxx", which is replaced with the app
                // name.
                tvGrantPermissionMessage.setText(getResources().getString(R.string.grant_permission_usage_data_message).replace("xxx", getResources().getString(R.string.app_name)));
                // Only the "en" language setting swaps the help image. Other values, and a missing
                // value, keep the layout's default image.
                if (SharedPreferencesGlobalUtil.getValue(this,"language") != null && SharedPreferencesGlobalUtil.getValue(this,"language").equals("en")) {
                    ivGrantPermission.setImageResource(R.drawable.help_usage_data4);
                }
                return false;
            }
        }
        return true;
    }

    private void requestReadNetworkHistoryAccess() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // 1001 must match the branch in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not consulted. The permission is read again instead, and a failed read
        // shows the banner again and replaces the watcher.
        if (requestCode == 1001) {
            if (hasPermissionToReadNetworkHistory()) {
                llGrantPermission.setVisibility(View.GONE);
                // Switches to the statistic tab without going through setSelectTab, so
                // isEnableChangeTab is not checked on this path.
                INDEX_CURRENT = INDEX_STATISTIC;
                setIconSelectTab(INDEX_STATISTIC);
                setFragmentSelectTab(INDEX_STATISTIC);
                AdsFullScreen.showAds(activity);
            }
        }else if(requestCode == REQUESTCODE_ADS){
            // Every return from an activity started with REQUESTCODE_ADS shows a full-screen ad.
            AdsFullScreen.showAds(activity);
        }
    }

}
