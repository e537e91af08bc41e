/*
 * Logs verbose and debug messages under one shared tag, which the tests filter on.
 */
package com.cyriren.passwifi.util;

import android.util.Log;

public class Utils {
    public static final String TAG = "PassWifi";

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
