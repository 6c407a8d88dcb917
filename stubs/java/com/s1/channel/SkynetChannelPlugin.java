package com.s1.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornero.android.ChargeCallback;
import com.dornero.android.Skynet;
import com.s1.lib.internal.ConfigReader;
import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.internal.ThreadPool;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.OnLoginListener;
import com.s1.lib.plugin.interfaces.PluginInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in for the channel's SDK plugin ("skynet") and the platform's account server, which are not
 * rebuilt. Init needs a network. Login asks for an account name in a plain dialog; tokens, player,
 * open and session ids are derived from that name. Billing answers unpaid unless a test's own call
 * to setPaid says otherwise. What it is told it writes to the Android log, tag "skynet".
 */
public class SkynetChannelPlugin implements PluginInterface, OnLoginListener {

    static final String TAG = "skynet";

    public static final int CHARGE_PAID = 0;

    public static final int CHARGE_UNPAID = 1;

    private static boolean paid;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Skynet.InitListener initListener;

    private volatile String account;

    private volatile String tokenSecret;

    private volatile String loggedInPlayer;

    private boolean chargeOnce;

    private View floatView;

    /** For tests only: whether billing answers paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void setInitListener(Skynet.InitListener listener) {
        initListener = listener;
    }

    public void initialize(Activity activity, String key, String secret, PluginResultHandler handler, boolean flag) {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        Log.i(TAG, "initialize key=" + key + " cp=" + SkynetCache.get().get("UC_CP_ID") + " online=" + online);
        // The result is always posted to the main thread, so the listener runs after initialize
        // has returned, even when offline.
        mainHandler.post(() -> {
            if (online) {
                initListener.onSuccess();
            } else {
                initListener.onError("no network");
            }
        });
    }

    private String config(String key) {
        return ConfigReader.getInstance(SkynetCache.get().getApplicationContext()).getValue(key);
    }

    public boolean isNeedChangeAccountButton() {
        return Boolean.parseBoolean(config("skynet_change_account_button"));
    }

    public boolean isNeedEnterGameCenterButton() {
        return Boolean.parseBoolean(config("skynet_game_center_button"));
    }

    /** OK for a new login, SHIFT for another account than the last, CANCEL, or ERROR for no name. */
    public void login(final Activity activity, final PluginResultHandler handler) {
        activity.runOnUiThread(() -> {
            final EditText name = new EditText(activity);
            new AlertDialog.Builder(activity).setTitle("账号登录").setView(name).setCancelable(false)
                    .setPositiveButton("登录", (dialog, which) -> {
                        String entered = name.getText().toString().trim();
                        if (entered.isEmpty()) {
                            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, "账号不能为空"));
                            return;
                        }
                        // SHIFT only when an earlier login left another name: bob after alice is
                        // SHIFT, while alice again, or any first login, is OK.
                        PluginResult.Status status = account != null && !account.equals(entered)
                                ? PluginResult.Status.SHIFT : PluginResult.Status.OK;
                        account = entered;
                        handler.onHandlePluginResult(new PluginResult(status, entered));
                    })
                    .setNegativeButton("取消", (dialog, which) ->
                            handler.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL, null)))
                    .show();
        });
    }

    public void loginWithExtraInfo(Activity activity, String extraInfo, PluginResultHandler handler) {
        login(activity, handler);
    }

    /** The account server: token key and secret for the account the channel logged in. */
    public void requestIdsOauth(final RequestCallback callback) {
        final String name = account;
        ThreadPool.getDefault().execute(() -> {
            if (name == null) {
                callback.onFailure(new ServerError("not logged in"));
                return;
            }
            // Each request makes a new secret, so only the tokens from the latest request pass
            // requestLogin.
            tokenSecret = UUID.randomUUID().toString();
            try {
                callback.onSuccess(new JSONObject().put("result", new JSONObject()
                        .put("token_key", tokenKey(name)).put("token_secret", tokenSecret)).toString());
            } catch (JSONException e) {
                callback.onFailure(new ServerError(e.getMessage()));
            }
        });
    }

    /**
     * Name-based UUID, not an account server's key: one name gives the same key on every call and
     * every start.
     */
    private static String tokenKey(String name) {
        return UUID.nameUUIDFromBytes(("key:" + name).getBytes()).toString();
    }

    /** The account server: the account for tokens it gave, or err_detail. */
    public String requestLogin(String key, String secret, String extraInfo) throws JSONException {
        String name = account;
        if (name == null || !tokenKey(name).equals(key) || secret == null || !secret.equals(tokenSecret)) {
            return new JSONObject().put("err_detail", "token invalid").toString();
        }
        String gameId = config("sdk_manager_idreamsky_joint_game_id");
        // The player id is the name's hashCode with the sign bit cleared, so it is never negative:
        // a hash of -5 gives 2147483643. The openid is fixed per game id and name; the session id
        // is new on each call.
        return new JSONObject()
                .put("player", new JSONObject().put("id", String.valueOf(name.hashCode() & 0x7fffffff)))
                .put("game", new JSONObject().put("id", gameId))
                .put("openid", UUID.nameUUIDFromBytes((gameId + ":" + name).getBytes()).toString().replace("-", ""))
                .put("sessionid", UUID.randomUUID().toString().replace("-", "")).toString();
    }

    @Override
    public void onLogin(Map<String, Object> loginParams) {
        loggedInPlayer = (String) loginParams.get("player_id");
        Log.i(TAG, "onLogin " + loginParams);
    }

    public void logout(Context context) {
        Log.i(TAG, "logout " + account);
        account = null;
        loggedInPlayer = null;
    }

    public void showFloatView(final Activity activity) {
        activity.runOnUiThread(() -> {
            // A new label is added when there is none yet or the activity has changed, since a
            // view belongs to one activity's window.
            if (floatView == null || floatView.getContext() != activity) {
                TextView view = new TextView(activity);
                view.setText("用户中心");
                activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
                floatView = view;
            }
            floatView.setVisibility(View.VISIBLE);
            Log.i(TAG, "showFloatView");
        });
    }

    public void dismissFloatView(final Activity activity) {
        activity.runOnUiThread(() -> {
            if (floatView != null) {
                floatView.setVisibility(View.GONE);
            }
            Log.i(TAG, "dismissFloatView");
        });
    }

    /** The user centre: completes when it is closed. */
    public void enterPlatform(final Context context, final Skynet.OnCallBack callback) {
        mainHandler.post(() -> new AlertDialog.Builder(context).setTitle("用户中心")
                .setMessage(account == null ? "未登录" : account).setPositiveButton("关闭", null)
                .setOnDismissListener(dialog -> callback.onComplete()).show());
    }

    /** Asks to confirm: OK completes, Cancel does nothing. */
    public void exit(final Activity activity, final Skynet.OnCallBack callback) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> callback.onComplete())
                .setNegativeButton("取消", null).show());
    }

    /** The channel has no pause page. */
    public void showPausePage(Activity activity, Skynet.OnCallBack callback) {
        callback.onComplete();
    }

    private void charge(String what, final ChargeCallback callback) {
        // chargeOnce and the order details are only logged; they never change the result.
        Log.i(TAG, "charge " + what + " first=" + chargeOnce + " paid=" + paid);
        // The answer is fixed when charge is called, so a later setPaid doesn't change a result
        // already posted.
        final boolean isPaid = paid;
        mainHandler.post(() -> callback.onChargeResult(isPaid ? CHARGE_PAID : CHARGE_UNPAID, isPaid ? "支付成功" : "未支付"));
    }

    public void purchaseProduct(String productId, float price, String productName, String cpInfo, String serverId,
            ChargeCallback callback) {
        charge("product=" + productId + " price=" + price + " name=" + productName + " cpInfo=" + cpInfo
                + " server=" + serverId, callback);
    }

    public void showChargePage(String extraInfo, String serverId, float rmbPrice, String productName,
            ChargeCallback callback) {
        charge("page price=" + rmbPrice + " name=" + productName + " extra=" + extraInfo + " server=" + serverId,
                callback);
    }

    public void showRalrelinChargePage(float rmbPrice, String productName, String extraInfo, String serverId,
            ChargeCallback callback) {
        charge("ralrelin price=" + rmbPrice + " name=" + productName + " extra=" + extraInfo + " server=" + serverId,
                callback);
    }

    public void setChargeOnce(boolean once) {
        chargeOnce = once;
    }

    private String playerAnswer(String field) {
        try {
            // player_id comes from the last onLogin. After logout it is null, which org.json's put
            // drops, leaving only the field set to false.
            return new JSONObject().put("player_id", loggedInPlayer).put(field, loggedInPlayer != null).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void antiAddictionQuery(Activity activity, Skynet.onDispatcherCallback callback) {
        callback.onFinished(playerAnswer("adult"));
    }

    public void realNameRegister(Activity activity, Skynet.onDispatcherCallback callback) {
        callback.onFinished(playerAnswer("registered"));
    }

    public void setExtraBundle(Bundle bundle) {
        StringBuilder role = new StringBuilder("setExtraBundle");
        for (String key : new TreeSet<String>(bundle.keySet())) {
            role.append(' ').append(key).append('=').append(bundle.get(key));
        }
        Log.i(TAG, role.toString());
    }

    public void setExtraObject(Object object) {
        Log.i(TAG, "setExtraObject " + object);
    }

    public void submitExtendData(Activity activity, String jsonParam) {
        Log.i(TAG, "submitExtendData " + jsonParam);
    }

    public void attachBaseContext(Context context) {
        Log.i(TAG, "attachBaseContext");
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }
}
