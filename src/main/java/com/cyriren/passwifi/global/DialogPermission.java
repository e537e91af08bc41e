package com.cyriren.passwifi.global;

import android.app.Activity;

import com.vmb.wifipass.showpass2017.R;

/**
 * Asks for the overlay permission that the network monitor window needs.
 */
public class DialogPermission {
    public static void showDialog(Activity activity, DialogHDV.DialogHDVCallback callback) {
        DialogHDV.showNotify(activity, R.string.permission_overlay_message, R.string.cancel, R.string.ok, callback);
    }
}
