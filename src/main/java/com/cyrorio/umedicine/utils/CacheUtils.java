/*
 * Wraps the app's private preferences file. Each call reaches the file through sp, which also
 * remembers the application context so that later calls can pass null.
 */
package com.cyrorio.umedicine.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存（SharedPreferences）
 */
public class CacheUtils {

    private static final String NAME = "umedicine";
    // 最近一次传入的应用上下文，供没有上下文的调用（context为null）使用
    private static Context appContext;

    private static SharedPreferences sp(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            // Keeping the application context rather than the caller's context avoids holding on
            // to a screen.
            appContext = app != null ? app : context;
        }
        // If no context has ever been given, sp returns null, and the getters then return their
        // default.
        return appContext == null ? null : appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = sp(context);
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes in the background, but the new value can be read at once through the same
        // preferences.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = sp(context);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
