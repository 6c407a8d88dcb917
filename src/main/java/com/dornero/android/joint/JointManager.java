/*
 * Plugin that turns the login chain's results into the strings Skynet's login handler reads, and
 * passes the remaining platform calls on to JointApi. login and changeAccount both go through
 * chooseLogin, which remembers the caller's handler and asks LoginChooseManager for an account. A
 * successful result's JSON is rewritten into the user keys that handler expects, while status
 * codes pass through unchanged. logout relies on the remembered handler to report USER_LOGOUT.
 * Toasts are posted to the main looper.
 */
package com.dornero.android.joint;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dornero.android.OnLogoutListener;
import com.dornero.android.Skynet;
import com.dornero.android.joint.api.JointApi;
import com.dornero.android.joint.login.AccountStore;
import com.dornero.android.joint.login.LoginChooseManager;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.JointManagerInterface;
import com.s1.lib.util.MethodNotAchieveException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "sdk_manager" plugin: Skynet's calls go through it to the login chain and to the channel.
 * Login results reach the handler in Skynet.loginHandler's form: the LoginListener codes as
 * strings, and for a logged-in user ACTION_LOGGED_IN with its JSON.
 */
public class JointManager implements JointManagerInterface {

    /**
     * Any code other than 1 to 6 carries the JSON of a logged-in user.
     */
    static final String ACTION_LOGGED_IN = "0";

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread calls post.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The handler of the last login or account change; logout answers through it.
     */
    private PluginResultHandler loginHandler;

    /**
     * The instance that the plugin manager loaded.
     */
    public static JointManager getInstance() {
        // The cast assumes the plugin registered as sdk_manager is this class; a null from
        // findPlugin passes through the cast as null.
        return (JointManager) PluginManager.getDefault(null).findPlugin("sdk_manager");
    }

    /**
     * Runs the task on the main thread.
     */
    public void post(Runnable task) {
        mainHandler.post(task);
    }

    public void makeToast(final String text) {
        // Posted because a Toast must be shown from the UI thread; the current activity is read
        // when the task runs, not when makeToast is called.
        post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SkynetCache.get().getCurrentActivity(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setInitListener(Skynet.InitListener listener) {
        JointApi.getInstance().setInitListener(listener);
    }

    @Override
    public void login(Activity activity, String openId, PluginResultHandler handler) {
        // openId is not used; login and changeAccount take the same path.
        chooseLogin(activity, handler);
    }

    /**
     * The channel asks for the account again; another account comes back as a switch (SHIFT).
     */
    @Override
    public void changeAccount(Activity activity, PluginResultHandler handler) {
        chooseLogin(activity, handler);
    }

    private void chooseLogin(Activity activity, final PluginResultHandler handler) {
        // Overwritten on every login or account change, so a later logout reports only to the
        // newest handler.
        loginHandler = handler;
        LoginChooseManager.getInstance().login(activity, new PluginResultHandler() {

            @Override
            public void onHandlePluginResult(PluginResult result) {
                try {
                    // getString throws JSONException if open_id, session_id, game_id or extra_info
                    // is missing, which ends in USER_ERROR below. For example, {open_id:a,
                    // session_id:s, game_id:g, extra_info:x} with status SHIFT becomes {openid:a,
                    // real_session_id:s, Skynet_game_id_str:g, channel_info:x} plus
                    // EXTRAS_LOGIN_CODE set to USER_SWITCH_ACCOUNT.
                    JSONObject login = new JSONObject(result.getMessage());
                    JSONObject user = new JSONObject();
                    user.put("openid", login.getString("open_id"));
                    user.put("real_session_id", login.getString("session_id"));
                    user.put("Skynet_game_id_str", login.getString("game_id"));
                    user.put("channel_info", login.getString("extra_info"));
                    // Only SHIFT marks an account switch; every other status counts as a plain
                    // login.
                    user.put(Skynet.LoginListener.EXTRAS_LOGIN_CODE,
                            result.getStatus() == PluginResult.Status.SHIFT
                                    ? Skynet.LoginListener.USER_SWITCH_ACCOUNT : Skynet.LoginListener.USER_LOGIN);
                    handler.onCallback(ACTION_LOGGED_IN, user.toString());
                } catch (JSONException e) {
                    // The exception text, not the result message, goes with USER_ERROR.
                    handler.onCallback(String.valueOf(Skynet.LoginListener.USER_ERROR), e.getMessage());
                }
            }

            /**
             * LoginChooseManager's STATE_ codes are the LoginListener codes.
             */
            @Override
            public void onCallback(String action, String message) {
                handler.onCallback(action, message);
            }
        });
    }

    @Override
    public void logout(Context context, OnLogoutListener listener) throws MethodNotAchieveException {
        JointApi.getInstance().logout(context);
        // Runs only if the channel logout returned without throwing. Otherwise nothing below runs:
        // the store keeps its account and the listener is not called. The store is cleared before
        // the handler hears USER_LOGOUT.
        notifyLogout();
        // Null until login or changeAccount has run on this instance.
        if (loginHandler != null) {
            loginHandler.onCallback(String.valueOf(Skynet.LoginListener.USER_LOGOUT), null);
        }
        // onCancel is never called here; once the channel logout returns, the listener always
        // hears a confirmation.
        listener.onConfirmLogout();
    }

    /**
     * Forgets the logged-in user.
     */
    @Override
    public void notifyLogout() {
        // Clears the whole skynet_account preferences file, tokens included, through a fresh
        // AccountStore; the loading flag of any other AccountStore instance is untouched.
        new AccountStore(SkynetCache.get().getApplicationContext()).clear();
    }

    @Override
    public void enterPlatform(Context context, Skynet.OnCallBack callback) {
        // This and the overrides below hand their arguments to JointApi unchanged.
        JointApi.getInstance().enterPlatform(context, callback);
    }

    @Override
    public void exit(Activity activity, Skynet.OnCallBack callback) {
        JointApi.getInstance().exit(activity, callback);
    }

    @Override
    public boolean hasMethod(String methodName) {
        return JointApi.getInstance().hasMethod(methodName);
    }

    @Override
    public void setExtraBundle(Bundle bundle) {
        JointApi.getInstance().setExtraBundle(bundle);
    }

    @Override
    public void setExtraObject(Object object) {
        JointApi.getInstance().setExtraObject(object);
    }

    @Override
    public void submitExtendData(Activity activity, String jsonParam) {
        JointApi.getInstance().submitExtendData(activity, jsonParam);
    }
}
