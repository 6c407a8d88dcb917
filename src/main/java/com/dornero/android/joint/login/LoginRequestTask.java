/*
 * Runnable that sends the stored tokens to the account server through JointApi.requestLogin and
 * turns the answer into a stored account with a success callback, or into a ServerError failure.
 * Every path clears the store's loading flag before the callback runs, so the callback already
 * sees the login state settled.
 */
package com.dornero.android.joint.login;

import com.dornero.android.joint.api.JointApi;
import com.dornero.android.joint.bean.Account;
import com.dornero.android.joint.bean.SocialLoginId;
import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.util.MethodNotAchieveException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in to the account server with the store's tokens. The answer names the player, the game and
 * the open and session ids; the account goes into the store, and the ids to the callback. An
 * answer with err_detail, or one that can't be read, is a failure.
 */
class LoginRequestTask implements Runnable {

    private final AccountStore accountStore;

    private final RequestCallback callback;

    private final String extraInfo;

    /**
     * social and guest name the kind of login; this SDK makes only the social one.
     */
    LoginRequestTask(AccountStore accountStore, boolean social, boolean guest, RequestCallback callback,
            String extraInfo) {
        // Neither flag is stored; the request is the same whatever they are.
        this.accountStore = accountStore;
        this.callback = callback;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        ServerError error;
        try {
            JSONObject answer = new JSONObject(JointApi.getInstance().requestLogin(accountStore.getTokenKey(),
                    accountStore.getTokenSecret(), extraInfo));
            if (!answer.has("err_detail")) {
                // getJSONObject and getString throw JSONException when player.id or game.id is
                // missing, and that ends as a failure carrying the parser's message.
                accountStore.setAccount(new Account(answer.getJSONObject("player").getString("id"),
                        answer.getJSONObject("game").getString("id")));
                // For example, {player:{id:p1}, game:{id:g1}, openid:o, sessionid:s} stores
                // Account(p1, g1), and SocialLoginId(o, s) goes to onSuccess. The flag is cleared
                // first, so the callback sees isLoggedIn true.
                accountStore.setLoading(false);
                // If openid or sessionid is missing, the account is already stored and loading
                // already cleared, yet the answer still ends in onFailure below.
                callback.onSuccess(new SocialLoginId(answer.getString("openid"), answer.getString("sessionid")));
                // Skips the shared failure path.
                return;
            }
            // err_detail decides even when the rest of the answer is complete, and its text
            // becomes the error message, as with the token invalid toast in the tests.
            error = new ServerError(answer.getString("err_detail"));
        } catch (JSONException | MethodNotAchieveException e) {
            // An unreadable answer and a channel without requestLogin both end here with the
            // exception text.
            error = new ServerError(e.getMessage());
        }
        accountStore.setLoading(false);
        callback.onFailure(error);
    }
}
