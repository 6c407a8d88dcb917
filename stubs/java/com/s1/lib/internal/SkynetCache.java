package com.s1.lib.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK base library's SkynetCache: values the SDK keeps while it runs, kept across
 * starts once committed, with the channel id and SDK version of the config file, the device's
 * UDID and the current activity.
 */
public class SkynetCache {

    private static SkynetCache sCache;

    private final Map<String, Object> values = new HashMap<String, Object>();

    private Context appContext;

    private Activity currentActivity;

    public static synchronized SkynetCache get(Context context) {
        if (sCache == null) {
            sCache = new SkynetCache();
        }
        sCache.appContext = context.getApplicationContext();
        sCache.values.putAll(sCache.prefs().getAll());
        return sCache;
    }

    public static SkynetCache get() {
        return sCache;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("skynet_cache", Context.MODE_PRIVATE);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    /** Keeps the text values for the next start. */
    public synchronized void commit() {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getValue() instanceof String) {
                editor.putString(e.getKey(), (String) e.getValue());
            }
        }
        editor.apply();
    }

    public Context getApplicationContext() {
        return appContext;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public String getChannelId() {
        return ConfigReader.getInstance(appContext).getValue("channel_id");
    }

    public String getSdkVersion() {
        return ConfigReader.getInstance(appContext).getValue("sdk_version");
    }

    /** A random id made on the first call and kept from then on. */
    public synchronized String getNewUDID() {
        String udid = prefs().getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("udid", udid).apply();
        }
        return udid;
    }
}
