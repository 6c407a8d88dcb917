package com.s1.lib.internal;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the SDK base library's ConfigReader: the key=value settings of the asset
 * skynet_config.txt, read once.
 */
public class ConfigReader {

    static final String CONFIG_FILE = "skynet_config.txt";

    private static ConfigReader sInstance;

    private final Properties values = new Properties();

    private ConfigReader(Context context) {
        try (Reader in = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            values.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("assets/" + CONFIG_FILE + " can't be read", e);
        }
    }

    /**
     * Only the first call's context is used; later ones are ignored, and the file is never read
     * again.
     */
    public static synchronized ConfigReader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConfigReader(context);
        }
        return sInstance;
    }

    public String getValue(String key) {
        return values.getProperty(key);
    }
}
