package com.cyriren.passwifi.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyriren.passwifi.util.Utils;

/**
 * Stand-in for the ad network's banner: the ad service is not rebuilt here. It shows nothing and
 * only logs that a banner was asked for.
 */
public class AdsBannerView extends FrameLayout {
    public AdsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAds() {
        Utils.d("AdsBannerView: banner asked for");
    }
}
