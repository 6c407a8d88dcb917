/*
 * Holds the app key and secret together with a mutable map of channel parameters that callers fill
 * before initialisation.
 */
package com.dornero.android;

import java.util.HashMap;

/**
 * The game's app key and secret, and the channel parameters that Skynet.initialize puts into the
 * SDK cache.
 */
public class SkynetSettings {

    /**
     * Both strings are fixed at construction and have no setter.
     */
    public final String key;

    public final String secret;

    /**
     * Starts empty and is never replaced, so every caller of getParams shares this one map.
     */
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public SkynetSettings(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    /**
     * The map itself, so that what a caller puts into it is initialised with the settings.
     */
    public HashMap<String, Object> getParams() {
        return params;
    }
}
