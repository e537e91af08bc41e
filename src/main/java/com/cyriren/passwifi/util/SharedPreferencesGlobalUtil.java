package com.cyriren.passwifi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, each kept as a string in one shared preferences file.
 */
public class SharedPreferencesGlobalUtil {
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("global", Context.MODE_PRIVATE);
    }

    /** Returns null when the key was never set. */
    public static String getValue(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void setValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
