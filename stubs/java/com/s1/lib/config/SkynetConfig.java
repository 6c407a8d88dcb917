package com.s1.lib.config;

import android.content.Context;

import com.s1.lib.internal.ConfigReader;

/**
 * Stand-in for the SDK base library's SkynetConfig: loads the config file that ConfigReader reads
 * and takes the debug switch from its "debug" key.
 */
public class SkynetConfig {

    public static boolean DEBUG_VERSION = false;

    public static void checkConfig(Context context) {
        DEBUG_VERSION = Boolean.parseBoolean(ConfigReader.getInstance(context).getValue("debug"));
    }
}
