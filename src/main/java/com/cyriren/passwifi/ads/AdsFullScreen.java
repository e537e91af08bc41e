package com.cyriren.passwifi.ads;

import android.app.Activity;

import com.cyriren.passwifi.util.Utils;

/**
 * Stand-in for the ad network's full-screen ad: the ad service is not rebuilt here. It shows
 * nothing and only logs that an ad was asked for.
 */
public class AdsFullScreen {
    public static void showAds(Activity activity) {
        Utils.d("AdsFullScreen: full-screen ad asked for");
    }
}
