package com.s1.lib.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.s1.lib.internal.SkynetCache;

/** Stand-in for the SDK base library's LocalStorage: text values kept on the device. */
public class LocalStorage {

    private static SharedPreferences prefs() {
        // Works only after SkynetCache.get(Context) has run, since it borrows that cache's
        // application context.
        return SkynetCache.get().getApplicationContext()
                .getSharedPreferences("skynet_local_storage", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static String get(String key) {
        return prefs().getString(key, null);
    }
}
