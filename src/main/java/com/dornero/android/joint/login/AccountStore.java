/*
 * Wraps the private skynet_account preferences file. Every instance over the same context reads
 * and writes the same entries, but each instance has its own loading flag, held only in memory.
 */
package com.dornero.android.joint.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornero.android.joint.bean.Account;

/**
 * The platform tokens and the account of the logged-in player, kept on the device until clear.
 * While a login request runs the store is loading, and nobody counts as logged in.
 */
public class AccountStore {

    private final SharedPreferences prefs;

    /**
     * Volatile, so a change made by the thread running LoginRequestTask is seen by readers on
     * other threads.
     */
    private volatile boolean loading;

    public AccountStore(Context context) {
        prefs = context.getSharedPreferences("skynet_account", Context.MODE_PRIVATE);
    }

    void setTokens(String key, String secret) {
        // apply writes to disk asynchronously but updates the in-memory values at once, so a
        // following getTokenKey already sees the new key.
        prefs.edit().putString("token_key", key).putString("token_secret", secret).apply();
    }

    String getTokenKey() {
        return prefs.getString("token_key", null);
    }

    String getTokenSecret() {
        return prefs.getString("token_secret", null);
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    void setAccount(Account account) {
        prefs.edit().putString("player_id", account.player.id).putString("game_id", account.game.id).apply();
    }

    /**
     * Null until a login request has stored an account.
     */
    Account getAccount() {
        String playerId = prefs.getString("player_id", null);
        // game_id is read only when player_id exists, and it may still be null.
        return playerId == null ? null : new Account(playerId, prefs.getString("game_id", null));
    }

    boolean isLoggedIn() {
        return !loading && getAccount() != null;
    }

    public void clear() {
        // Removes every entry, the tokens as well as the account; the loading flag stays as it is.
        prefs.edit().clear().apply();
    }
}
