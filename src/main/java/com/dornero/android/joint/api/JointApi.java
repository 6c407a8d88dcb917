/*
 * Reflective bridge from the SDK to the channel plugin registered as skynet. Each public method
 * names the channel method and its exact parameter types, then goes through invoke, which looks
 * the plugin up anew on every call. Methods that declare MethodNotAchieveException let it reach
 * the caller. The rest go through call, which logs a warning under the JointApi tag and returns
 * null so the game carries on. One lazily created instance is shared.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dornero.android.ChargeCallback;
import com.dornero.android.Skynet;
import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.PluginInterface;
import com.s1.lib.util.MethodNotAchieveException;

import java.lang.reflect.Method;

/**
 * Hands each call on to the channel plugin ("skynet"). A call that the channel lacks is a
 * MethodNotAchieveException where the method declares it, and is skipped everywhere else.
 */
public class JointApi {

    private static final String TAG = "JointApi";

    /**
     * Shared parameter-type arrays for signatures that recur; their order must match the order of
     * the arguments passed with them.
     */
    private static final Class<?>[] ACTIVITY = { Activity.class };

    private static final Class<?>[] ACTIVITY_BUNDLE = { Activity.class, Bundle.class };

    private static final Class<?>[] ACTIVITY_CALLBACK = { Activity.class, Skynet.OnCallBack.class };

    private static final Class<?>[] ACTIVITY_DISPATCHER = { Activity.class, Skynet.onDispatcherCallback.class };

    private static final Class<?>[] ACTIVITY_HANDLER = { Activity.class, PluginResultHandler.class };

    /**
     * Created on first getInstance, which is synchronized so that concurrent first calls still get
     * one instance.
     */
    private static JointApi sInstance;

    public static synchronized JointApi getInstance() {
        if (sInstance == null) {
            sInstance = new JointApi();
        }
        return sInstance;
    }

    private PluginInterface channel() {
        // Looked up on every call, so a channel loaded after this object was created is still
        // found.
        return PluginManager.getDefault(null).findPlugin("skynet");
    }

    /**
     * Before Skynet.initialize has loaded the channel (attachBaseContext comes first), the channel
     * has no method yet.
     */
    private Object invoke(String methodName, Class<?>[] parameterTypes, Object... args)
            throws MethodNotAchieveException {
        PluginInterface channel = channel();
        if (channel == null) {
            throw new MethodNotAchieveException(methodName + "->渠道还未加载!");
        }
        // The tests show a channel without the named method throwing MethodNotAchieveException,
        // which call then logs with the method name before the arrow.
        return channel.invoke(methodName, parameterTypes, args);
    }

    private Object call(String methodName, Class<?>[] parameterTypes, Object... args) {
        // A missing channel or method becomes null after a warning; exceptions of other types from
        // invoke are not caught here.
        try {
            return invoke(methodName, parameterTypes, args);
        } catch (MethodNotAchieveException e) {
            Log.w(TAG, e.getMessage());
            return null;
        }
    }

    private boolean callForBoolean(String methodName) {
        // Only a Boolean TRUE counts. Null from a skipped call, or any non-Boolean answer, gives
        // false.
        return Boolean.TRUE.equals(call(methodName, new Class<?>[0]));
    }

    public boolean hasMethod(String methodName) {
        // Matches on name alone across all public methods, inherited ones included, so any
        // overload counts, and so does a public method of Object such as toString.
        for (Method method : channel().getClass().getMethods()) {
            if (method.getName().equals(methodName)) {
                return true;
            }
        }
        return false;
    }

    public void setInitListener(Skynet.InitListener listener) {
        // Skipped with a warning while the channel isn't loaded, and the listener is then never
        // registered.
        call("setInitListener", new Class<?>[] { Skynet.InitListener.class }, listener);
    }

    public boolean isNeedChangeAccountButton() {
        return callForBoolean("isNeedChangeAccountButton");
    }

    public boolean isNeedEnterGameCenterButton() {
        return callForBoolean("isNeedEnterGameCenterButton");
    }

    public void login(Activity activity, PluginResultHandler handler) {
        // The channel's answer goes straight to the given handler.
        call("login", ACTIVITY_HANDLER, activity, handler);
    }

    public void loginWithExtraInfo(Activity activity, String extraInfo, PluginResultHandler handler) {
        call("loginWithExtraInfo", new Class<?>[] { Activity.class, String.class, PluginResultHandler.class },
                activity, extraInfo, handler);
    }

    public void notifyLogin(String message) {
        call("notifyLogin", new Class<?>[] { String.class }, message);
    }

    public void refresh() {
        call("refresh", new Class<?>[0]);
    }

    /**
     * The platform's token key and secret for the account that the channel logged in.
     */
    public void requestIdsOauth(RequestCallback callback) {
        // The tokens arrive only through the callback, and nothing reaches it if the call is
        // skipped.
        call("requestIdsOauth", new Class<?>[] { RequestCallback.class }, callback);
    }

    /**
     * The account server's answer (JSON) to a login with the platform's tokens.
     */
    public String requestLogin(String tokenKey, String tokenSecret, String extraInfo)
            throws MethodNotAchieveException {
        // This call throws instead of skipping, so LoginRequestTask can report a missing channel
        // as a login failure instead of receiving null; the cast expects the channel to return a
        // String.
        return (String) invoke("requestLogin", new Class<?>[] { String.class, String.class, String.class },
                tokenKey, tokenSecret, extraInfo);
    }

    public void logout(Context context) throws MethodNotAchieveException {
        // Throws instead of skipping, so JointManager.logout stops before clearing the stored
        // account when the channel can't log out.
        invoke("logout", new Class<?>[] { Context.class }, context);
    }

    public void enterPlatform(Context context, Skynet.OnCallBack callback) {
        call("enterPlatform", new Class<?>[] { Context.class, Skynet.OnCallBack.class }, context, callback);
    }

    public void exit(Activity activity, Skynet.OnCallBack callback) {
        call("exit", ACTIVITY_CALLBACK, activity, callback);
    }

    public void showPausePage(Activity activity, Skynet.OnCallBack callback) throws MethodNotAchieveException {
        // The pause page and float view calls throw, leaving the caller to decide what to do when
        // the channel lacks them.
        invoke("showPausePage", ACTIVITY_CALLBACK, activity, callback);
    }

    public void showFloatView(Activity activity) throws MethodNotAchieveException {
        invoke("showFloatView", ACTIVITY, activity);
    }

    public void dismissFloatView(Activity activity) throws MethodNotAchieveException {
        invoke("dismissFloatView", ACTIVITY, activity);
    }

    public void showChargePage(String extraInfo, String serverId, float rmbPrice, String productName,
            ChargeCallback callback) {
        // float.class names a primitive float parameter, while the autoboxed Float travels in
        // args. The argument order here differs from showRalrelinChargePage, so keep each type
        // array in step with its own arguments.
        call("showChargePage", new Class<?>[] { String.class, String.class, float.class, String.class,
                ChargeCallback.class }, extraInfo, serverId, rmbPrice, productName, callback);
    }

    public void showRalrelinChargePage(float rmbPrice, String productName, String extraInfo, String serverId,
            ChargeCallback callback) {
        // The price comes first here, and extraInfo comes before serverId.
        call("showRalrelinChargePage", new Class<?>[] { float.class, String.class, String.class, String.class,
                ChargeCallback.class }, rmbPrice, productName, extraInfo, serverId, callback);
    }

    public void purchaseProduct(String productId, float price, String productName, String cpInfo,
            String serverId, ChargeCallback callback) {
        // cpInfo and serverId are both Strings, so swapping them would still match the signature
        // and go unnoticed.
        call("purchaseProduct", new Class<?>[] { String.class, float.class, String.class, String.class,
                String.class, ChargeCallback.class }, productId, price, productName, cpInfo, serverId, callback);
    }

    public void setChargeOnce(boolean once) {
        call("setChargeOnce", new Class<?>[] { boolean.class }, once);
    }

    public void setApiCurrentContext(Activity activity) {
        // Touches no channel: it only stores the activity in SkynetCache, so it works before the
        // channel is loaded, and a null is stored as it is.
        SkynetCache.get().setCurrentActivity(activity);
    }

    public void antiAddictionQuery(Activity activity, Skynet.onDispatcherCallback callback) {
        call("antiAddictionQuery", ACTIVITY_DISPATCHER, activity, callback);
    }

    public void realNameRegister(Activity activity, Skynet.onDispatcherCallback callback) {
        call("realNameRegister", ACTIVITY_DISPATCHER, activity, callback);
    }

    public void setExtraBundle(Bundle bundle) {
        call("setExtraBundle", new Class<?>[] { Bundle.class }, bundle);
    }

    public void setExtraObject(Object object) {
        // The declared type is Object.class whatever the argument's runtime type.
        call("setExtraObject", new Class<?>[] { Object.class }, object);
    }

    public void submitExtendData(Activity activity, String jsonParam) {
        call("submitExtendData", new Class<?>[] { Activity.class, String.class }, activity, jsonParam);
    }

    public void attachBaseContext(Context context) {
        // Goes through call, so this early call is dropped with a warning instead of failing app
        // start.
        call("attachBaseContext", new Class<?>[] { Context.class }, context);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The lifecycle calls below pass the activity first and reach the channel in the order the
        // activity calls them.
        call("onCreate", ACTIVITY_BUNDLE, activity, savedInstanceState);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        call("onSaveInstanceState", ACTIVITY_BUNDLE, activity, outState);
    }

    public void onRestart(Activity activity) {
        call("onRestart", ACTIVITY, activity);
    }

    public void onStart(Activity activity) {
        call("onStart", ACTIVITY, activity);
    }

    public void onResume(Activity activity) {
        call("onResume", ACTIVITY, activity);
    }

    public void onPause(Activity activity) {
        call("onPause", ACTIVITY, activity);
    }

    public void onStop(Activity activity) {
        call("onStop", ACTIVITY, activity);
    }

    public void onDestroy(Activity activity) {
        call("onDestroy", ACTIVITY, activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes are declared as primitive int.
        call("onActivityResult", new Class<?>[] { int.class, int.class, Intent.class }, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        call("onNewIntent", new Class<?>[] { Intent.class }, intent);
    }
}
