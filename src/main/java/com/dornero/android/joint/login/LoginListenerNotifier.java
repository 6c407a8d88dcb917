/*
 * Runnable that gives one plugin the login parameters recorded on a LoginChooseManager.
 */
package com.dornero.android.joint.login;

import com.s1.lib.plugin.interfaces.OnLoginListener;
import com.s1.lib.plugin.interfaces.PluginInterface;

import java.util.HashMap;

/**
 * Tells one OnLoginListener plugin of the login that LoginChooseManager recorded.
 */
class LoginListenerNotifier implements Runnable {

    private final LoginChooseManager loginManager;

    private final PluginInterface plugin;

    LoginListenerNotifier(LoginChooseManager loginManager, PluginInterface plugin) {
        this.loginManager = loginManager;
        this.plugin = plugin;
    }

    /**
     * Each run hands the plugin its own HashMap copy of loginParams. The plugin must implement
     * OnLoginListener, or the cast throws ClassCastException.
     */
    @Override
    public void run() {
        ((OnLoginListener) plugin).onLogin(new HashMap<String, Object>(loginManager.loginParams));
    }
}
