package com.s1.lib.plugin;

/**
 * Stand-in for the SDK base library's PluginResultHandler: a plugin answers either with a
 * PluginResult or with an action code and its message; a handler takes the form it needs.
 */
public interface PluginResultHandler {

    default void onHandlePluginResult(PluginResult result) {
    }

    default void onCallback(String action, String message) {
    }
}
