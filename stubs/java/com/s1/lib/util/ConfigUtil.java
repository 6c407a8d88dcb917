package com.s1.lib.util;

import com.s1.lib.internal.ConfigReader;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.storage.LocalStorage;

/** Stand-in for the SDK base library's ConfigUtil: a value kept on the device, else the config's. */
public class ConfigUtil {

    public static String getValue(String key) {
        String value = LocalStorage.get(key);
        return value != null ? value
                : ConfigReader.getInstance(SkynetCache.get().getApplicationContext()).getValue(key);
    }
}
