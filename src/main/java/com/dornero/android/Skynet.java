/*
 * Static entry point a game uses to drive a channel login and payment plugin. initialize creates
 * the api handler thread, fills SkynetCache with the key, secret and settings params, loads the
 * plugins, wires the init listener to "sdk_manager", starts the DsStateAPI and SkynetDlog trackers
 * and invokes "initialize" on the "skynet" plugin. Login, charge, purchase, real-name,
 * anti-addiction and setCurrentActivity calls are posted to sApiHandler and run in call order on
 * that thread. The rest run on the caller's thread through JointApi or "sdk_manager". Login and
 * account-change results flow through the shared loginHandler into the static LoginListener.
 */
package com.dornero.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.dsstate.track.DsStateAPI;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.ConfigReader;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.JointManagerInterface;
import com.s1.lib.util.ConfigUtil;
import com.s1.lib.util.MethodNotAchieveException;
import com.dornero.android.joint.api.JointApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public abstract class Skynet {

    static String TAG = "Skynet";

    /**
     * Set to true only as the last step of initialize, so it stays false if any earlier step
     * throws; setSkynetCache checks it.
     */
    static boolean sHasInitializingDone;
    /**
     * Created once, on the first initialize, and never replaced. checkInit and the inline guards
     * test only this field. It is assigned before the plugins load, so it is non-null even when a
     * later initialize step throws.
     */
    static Handler sApiHandler;

    static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives the results that loginHandler delivers. The int constants are the action codes it
     * parses from the plugin's callback, and the string constants are keys of the Bundle passed to
     * onUserLoggedIn.
     */
    public interface LoginListener {

        /**
         * Key of an int login code; loginHandler stores USER_LOGIN under it when the payload
         * carries none.
         */
        public static final String EXTRAS_LOGIN_CODE = "login_code";

        public static final String EXTRAS_OPEN_ID = "open_id";

        public static final String EXTRAS_SESSION_ID = "session_id";

        public static final String EXTRAS_EXTRA_INFO = "extra_info";

        /**
         * Although it lacks the EXTRAS_ prefix, this is also a Bundle key; loginHandler stores an
         * empty string under it when the payload has no "channel_info".
         */
        public static final String CHANNEL_EXTRA_INFO = "channel_info";

        public static final String EXTRAS_GAME_ID = "game_id";

        /**
         * 登录取消
         */
        public static final int USER_CANCEL = 0x01;

        /**
         * 切换账号
         */
        public static final int USER_SWITCH_ACCOUNT = 0x02;

        /**
         * 注销/返回登录(未登录)
         */
        public static final int USER_LOGOUT = 0x03;

        /**
         * 注销取消
         */
        public static final int USER_LOGOUT_CANCEL = 0X04;

        /**
         * 登录失败
         */
        public static final int USER_ERROR = 0x05;
        /**
         * 不确定状态<br/>
         * 已登录
         */
        public static final int USER_LOGIN = 0x06;

        /**
         * 用户登陆成功后返回给用户信息
         *
         * @param bundle
         *            key:{@link LoginListener#EXTRAS_SESSION_ID} :用户授权
         *            key:{@link LoginListener#EXTRAS_OPEN_ID} :用户唯一标识
         *            key:{@link LoginListener#EXTRAS_GAME_ID}
         *            :游戏id
         *
         *            key:{@link LoginListener#CHANNEL_EXTRA_INFO}
         *             ：渠道返回的额外信息
         *
         */
        public void onUserLoggedIn(Bundle bundle);

        /**
         * 用户回调
         *
         * @param code
         *            1 = 用户取消<br/>
         *            2 = 切换账号<br/>
         *            3 = 未登录/注销<br/>
         *            4 = 注销取消<br/>
         *            5 = 登录失败<br/>
         *            6 = 已登录(未确定状态)
         */
        public void onCallBack(int code);
    }

    /**
     * initCallback registers its own InitListener on the "sdk_manager" plugin, and that adapter
     * forwards each result to the instance stored by setInitListener.
     */
    public interface InitListener {

        /**
         * 初始化成功
         */
        public void onSuccess();

        /**
         * 初始化失败
         *
         * @param msg
         */
        public void onError(String msg);
    }

    /**
     * Passes as soon as initialize has created the handler thread; it does not look at
     * sHasInitializingDone.
     */
    static void checkInit() {
        if (sApiHandler == null)
            throw new IllegalStateException("please invoke Skynet.initialize() first");
    }

    /**
     * Looks up the plugin registered as "skynet" and calls the named method. parameterTypes and
     * args must line up one to one in the target method's order, as in the five-element arrays
     * that initialize builds.
     */
    static private Object invokeSkynetPluginMethod(String methodName, Class<?>[] parameterTypes,
            Object[] args) {
        PluginManager pluginMgr = PluginManager.getDefault(null);
        return pluginMgr.findPlugin("skynet").invoke(methodName, parameterTypes, args);
    }

    static private InitListener mInitListener;

    /**
     * Must be called before initialize, because initCallback reads the field only once, during
     * initialize; a later call changes the field but not the adapter already registered.
     */
    public static void setInitListener(InitListener listener) {
        mInitListener = listener;
    }

    /**
     * Both adapter methods null-check the captured listener, so when none is set the init result
     * is dropped without notice.
     */
    private static void initCallback(JointManagerInterface pluginSdk) {
        // the listener set at this point is the one that receives the result
        final InitListener listener = mInitListener;
        pluginSdk.setInitListener(new InitListener() {

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(final String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    /**
     * The cache is written before the trackers read the channel, UDID and SDK version back from
     * it, and the init adapter is attached before the "skynet" plugin's initialize is invoked. A
     * second call reuses the handler thread but repeats every other step.
     */
    public static void initialize(Activity context, SkynetSettings settings) {
        // Only the first call starts the "api_call_thread" background thread; its looper runs
        // every task posted through sApiHandler.
        if (sApiHandler == null) {
            HandlerThread apiThread = new HandlerThread("api_call_thread",
                    Process.THREAD_PRIORITY_BACKGROUND);
            apiThread.start();

            sApiHandler = new Handler(apiThread.getLooper());
        }

        SkynetConfig.checkConfig(context);
        SkynetCache cache = SkynetCache.get(context);
        // Key and secret go in first, so a params entry with the same name overwrites them. With
        // settings.key "k1" and a params map holding consumer_key "k2", the cache ends with "k2".
        cache.put("consumer_key", settings.key);
        cache.put("consumer_secret", settings.secret);
        HashMap<String, Object> attrs = settings.getParams();
        for (String str : attrs.keySet())
            cache.put(str, attrs.get(str));
        cache.commit();
        // Set synchronously here, unlike setCurrentActivity, which posts the update to the api
        // thread.
        cache.setCurrentActivity(context);

        PluginManager pluginMgr = PluginManager.getDefault(context);
        // A false result aborts initialize with a RuntimeException, which leaves
        // sHasInitializingDone false while sApiHandler is already set.
        if (!pluginMgr.loadAllPlugins()) {
            throw new RuntimeException("See logs above");
        }
        if (SkynetConfig.DEBUG_VERSION) {
            Log.i(TAG, "SDK_VERSION=" + SkynetCache.get().getSdkVersion());
        }

        // The adapter is attached to "sdk_manager" before the "skynet" plugin is initialized
        // below.
        initCallback((JointManagerInterface) pluginMgr.findPlugin("sdk_manager"));
        String channel = SkynetCache.get().getChannelId();
        // Both trackers get the application context rather than the activity, along with the
        // consumer key, the cached channel id and the SDK version. SkynetDlog also gets a game id
        // from config and the cached UDID.
        DsStateAPI.initApi(context.getApplicationContext(), settings.key,channel, SkynetCache.get().getSdkVersion());
        SkynetDlog.init(context.getApplicationContext(),ConfigUtil.getValue("sdk_manager_idreamsky_joint_game_id")
                ,settings.key,channel,SkynetCache.get().getNewUDID(),SkynetCache.get().getSdkVersion());
        // The arguments match the five parameter types in order: the activity, the key, the
        // secret, no result handler (null) and false for the boolean flag.
        invokeSkynetPluginMethod("initialize", new Class<?>[]{Activity.class, String.class, String.class, PluginResultHandler.class, boolean.class}, new Object[]{
                context, settings.key, settings.secret, null, false
        });
        sHasInitializingDone = true;
    }

    public static boolean isNeedChangeAccountButton() {
        return JointApi.getInstance().isNeedChangeAccountButton();
    }
    
    public static boolean isNeedEnterGameCenterButton(){
    	return JointApi.getInstance().isNeedEnterGameCenterButton();
    }

    /**
     * Posted rather than run directly, so the change takes effect only after every task queued
     * earlier on the api thread has run.
     */
    public static void setCurrentActivity(Activity activity) {
        if (sApiHandler == null)
            throw new IllegalStateException("please invoke Skynet.initialize() first");
        Runnable r = new Runnable() {
            public void run() {
                SkynetCache.get().setCurrentActivity(activity);
            }
        };
        sApiHandler.post(r);
    }

    /**
     * Login parameters in SDK here, SDK should be init before login<br/>
     *
     * User shall implement {@link Skynet.LoginListener}
     */
    static LoginListener mLoginListener;

    /**
     * Unlike the init listener, this field is read each time loginHandler fires, so the listener
     * set most recently before a result arrives is the one that receives it; null drops results.
     */
    public static void setLoginListener(LoginListener listener) {
        mLoginListener = listener;
    }

    /**
     * Shared by showLoginView and both changeAccount overloads. action must be a decimal integer
     * string; otherwise Integer.parseInt throws NumberFormatException, which the JSONException
     * catch below does not handle.
     */
    static PluginResultHandler loginHandler = new PluginResultHandler() {

        @Override
        public void onCallback(String action, String msg) {
            // Codes 1 to 5 (cancel, switch account, logout, logout cancel, error) are passed to
            // onCallBack unchanged and msg is ignored; for example, action "2" yields
            // onCallBack(USER_SWITCH_ACCOUNT).
            if (LoginListener.USER_CANCEL == Integer.parseInt(action) || LoginListener.USER_SWITCH_ACCOUNT == Integer.parseInt(action)
                    || LoginListener.USER_LOGOUT == Integer.parseInt(action) || LoginListener.USER_LOGOUT_CANCEL == Integer.parseInt(action)
                    || LoginListener.USER_ERROR == Integer.parseInt(action)) {
                if (mLoginListener != null)
                    mLoginListener.onCallBack(Integer.parseInt(action));
            } else {
                if (SkynetConfig.DEBUG_VERSION) {
                    Log.i("xxx", "action=" + action);
                    Log.i("xxx", "msg=" + msg);
                }
                try {
                    // Code 6 reports USER_LOGIN without parsing msg. Every other code, such as "0"
                    // or "7", is treated as a successful login whose msg is the JSON payload.
                    if (LoginListener.USER_LOGIN == Integer.parseInt(action)) {
                        if (mLoginListener != null)
                            mLoginListener.onCallBack(LoginListener.USER_LOGIN);
                    } else {
                        // The keys "openid", "real_session_id" and "Skynet_game_id_str" are
                        // required, and a missing one is reported as USER_ERROR. "channel_info" and
                        // "login_code" (USER_LOGIN, or USER_SWITCH_ACCOUNT) are optional. For example,
                        // {"openid":"a","real_session_id":"s","Skynet_game_id_str":"g"} yields a
                        // bundle whose channel_info is "" and whose login_code is USER_LOGIN.
                        JSONObject js = new JSONObject(msg);
                        Bundle b = new Bundle();
                        b.putString(LoginListener.EXTRAS_OPEN_ID, js.getString("openid"));
                        b.putString(LoginListener.EXTRAS_SESSION_ID, js
                                .getString("real_session_id"));
                        b.putString(LoginListener.CHANNEL_EXTRA_INFO,
                                js.has("channel_info") ? js.getString("channel_info") : "");
                        b.putString(LoginListener.EXTRAS_GAME_ID, js
                                .getString("Skynet_game_id_str"));
                        b.putInt(LoginListener.EXTRAS_LOGIN_CODE, js.optInt(LoginListener.EXTRAS_LOGIN_CODE, LoginListener.USER_LOGIN));
                        if (mLoginListener != null)
                            mLoginListener.onUserLoggedIn(b);
                    }
                } catch (JSONException e) {
                    // A missing required key or malformed JSON ends up here and is reported to the
                    // listener as USER_ERROR instead of calling onUserLoggedIn.
                    e.printStackTrace();
                    // error
                    if (mLoginListener != null)
                        mLoginListener.onCallBack(LoginListener.USER_ERROR);
                }
            }
        }
    };

    /**
     * The whole login runs on the api thread. The activity is made current in the cache, then
     * "sdk_manager" logs in with openId, and its result comes back through loginHandler rather
     * than as a return value.
     */
    public static void showLoginView(Activity activity, String openId) {
        if (sApiHandler == null)
            throw new IllegalStateException("please invoke Skynet.initialize() first");
        Runnable r = new Runnable() {
            public void run() {
                SkynetCache cache = SkynetCache.get();
                cache.setCurrentActivity(activity);
                JointManagerInterface jmi = (JointManagerInterface) PluginManager.getDefault(null)
                        .findPlugin("sdk_manager");

                jmi.login(activity, openId, loginHandler);
            }
        };
        sApiHandler.post(r);
    }

    /**
     * 渠道支付（易接之类），需要渠道的配置参数，交易记录会有支付结果
     *
     * @param extraInfo
     * @param serverId
     * @param productName
     * @param callback
     */
    public static void showChargePage(String extraInfo, String serverId, String productName,
            final ChargeCallback callback) {
        // checkInit throws the same IllegalStateException that the priced overload's inline guard
        // throws when initialize has not run.
        checkInit();

        // The caller supplies no price, so this fixed value is what JointApi.showChargePage
        // receives as rmbPrice.
        final float rmbPrice = -1;
        Runnable r = new Runnable() {

            @Override
            public void run() {
                JointApi.getInstance().showChargePage(extraInfo, serverId, rmbPrice, productName, callback);
            }
        };
        sApiHandler.post(r);
    }

    /**
     * @param extraInfo
     *            游戏/应用自定义的扩展信息
     * @param serverId
     *            玩家进入的服务器编号
     * @param rmbPrice
     *            需要支付的人民币价格
     * @param productName
     *            购买目标产品的名称
     * @param callback
     *            接收充值结果的回调
     */
    public static void showChargePage(String extraInfo, String serverId, float rmbPrice,
            String productName, final ChargeCallback callback) {
        // Only queues the request; the charge result arrives later through callback.
        if (sApiHandler == null)
            throw new IllegalStateException("please invoke Skynet.initialize() first");
        Runnable r = new Runnable() {
            public void run() {
                JointApi.getInstance().showChargePage(extraInfo, serverId, rmbPrice, productName, callback);
            }
        };

        sApiHandler.post(r);
    }

    /**
     * 不支持渠道，只能支付乐豆
     *
     * @param rmbPrice
     * @param productName
     * @param extraInfo
     * @param serverId
     * @param callback
     */
    public static void showRalrelinChargePage(float rmbPrice, String productName, String extraInfo,
            String serverId, final ChargeCallback callback) {
        // The argument order differs from showChargePage: price and product name come first, and
        // extraInfo and serverId come after.
        if (sApiHandler == null)
            throw new IllegalStateException("please invoke Skynet.initialize() first");
        Runnable r = new Runnable() {
            public void run() {
                JointApi.getInstance().showRalrelinChargePage(rmbPrice, productName, extraInfo, serverId, callback);
            }
        };

        sApiHandler.post(r);
    }

    /**
     * 购买产品
     *
     * @param productId
     *            产品编号
     * @param price
     *            产品价格
     * @param productName
     *            产品名字
     * @param cpInfo
     *            cp自定义信息
     * @param serverId
     *            服务器编号
     * @param callback
     *            回调函数
     */
    public static void purchaseProduct(String productId, float price, String productName,
            String cpInfo, String serverId, final ChargeCallback callback) {
        // Queued. The arguments are captured for the deferred run.
        if (sApiHandler == null)
            throw new IllegalStateException("please invoke Skynet.initialize() first");
        Runnable r = new Runnable() {
            public void run() {
                JointApi.getInstance().purchaseProduct(productId, price, productName, cpInfo, serverId, callback);
            }
        };
        sApiHandler.post(r);
    }

    /**
     * 首次充值标志，true为首次充值，false为多次充值
     * 
     * @param once
     */
    public static void setCharegeOnce(boolean once) {
        // Applied immediately on the caller's thread rather than queued, so it takes effect before
        // any charge or purchase call still waiting on the api thread.
        JointApi.getInstance().setChargeOnce(once);
    }

    /**
     * Runs on the caller's thread with no init check. The plugin's confirm and cancel callbacks
     * are both empty, so the caller learns nothing of the outcome here.
     */
    public static void logout(Context context) throws MethodNotAchieveException {

        if (SkynetConfig.DEBUG_VERSION) {
            Log.d("Ta", "logout");
        }

        PluginManager pluginMgr = PluginManager.getDefault(null);
        final JointManagerInterface jmi = (JointManagerInterface) pluginMgr
                .findPlugin("sdk_manager");
        try {
            jmi.logout(context, new OnLogoutListener() {

                @Override
                public void onConfirmLogout() {
                }

                @Override
                public void onCancel() {

                }
            });
        } catch (MethodNotAchieveException e) {
            // The plugin's exception is replaced by a new one with a fixed message, and its stack
            // trace is not kept.
            throw new MethodNotAchieveException("enterPlatform->该渠道还未实现此方法!");
        }

    }

    /**
     * Always returns null.
     */
    public static String getUserId() {
        return null;
    }

    public interface OnCallBack {
        /**
         * 回调函数的执行，游戏只需处理callback的回调
         */
        public void onComplete();
    }

    /**
     * @param context
     * @param callback
     */
    public static void showDashboard(Context context, final OnCallBack callback) {
        PluginManager pluginMgr = PluginManager.getDefault(null);
        final JointManagerInterface jmi = (JointManagerInterface) pluginMgr
                .findPlugin("sdk_manager");
        // callback is invoked without a null check when the plugin completes, so it must not be
        // null.
        jmi.enterPlatform(context, new OnCallBack() {

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    
    public interface OnGameExitCallBack{
    	public void onNoConfirmDialogExit();
    	public void onGameExit();
    }
    

    /**
     * 退出游戏/应用（窗口效果等由各个渠道自行实现）
     * 
     * @param activity
     * @param gameExitCallBack
     */
    public static void exit(final Activity activity, final OnGameExitCallBack gameExitCallBack) {
        
        //结束事件
        DsStateAPI.onExitEvent(activity);
        
        // The exit event above goes to DsStateAPI before the plugin's exit flow starts, so it is
        // recorded whatever that flow's outcome.
        PluginManager pluginMgr = PluginManager.getDefault(null);
        final JointManagerInterface jmi = (JointManagerInterface) pluginMgr
                .findPlugin("sdk_manager");
        // The plugin's completion is mapped to onGameExit; gameExitCallBack must not be null.
        jmi.exit(activity, new OnCallBack() {
            @Override
            public void onComplete() {
	            //用户真正点击时回调
            	gameExitCallBack.onGameExit();
            }
        });
    }
    
    /**
     * 退出游戏/应用（窗口效果等由各个渠道自行实现）
     * 
     * @deprecated
     * @param activity
     * @param callback
     */
    @Deprecated
    public static void exit(final Activity activity, final OnCallBack callback) {
        
        //结束事件
        DsStateAPI.onExitEvent(activity);
        
        PluginManager pluginMgr = PluginManager.getDefault(null);
        final JointManagerInterface jmi = (JointManagerInterface) pluginMgr
                .findPlugin("sdk_manager");
        // Same flow as the exit overload above, except that the plugin's completion goes to
        // callback instead of onGameExit.
        jmi.exit(activity, new OnCallBack() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }

    /**
     * 判断是否实现了某方法
     *
     * @return
     */
    public static boolean isNeedAchieveMethod(String methodName) {
        PluginManager pluginMgr = PluginManager.getDefault(null);
        final JointManagerInterface jmi = (JointManagerInterface) pluginMgr
                .findPlugin("sdk_manager");
        // Reports whether the current "sdk_manager" plugin says methodName is implemented; the
        // name is passed through with no mapping.
        return jmi.hasMethod(methodName);
    }

    /**
     * 设置内部暂停界面回调
     * 
     * @param cb
     * @throws MethodNotAchieveException
     */
    public static void setGamePauseHandler(Activity context, final OnCallBack cb)
            throws MethodNotAchieveException {
        // Makes the same call as the deprecated showPausePage below. The wrapper only forwards
        // completion, so cb must not be null.
        JointApi.getInstance().showPausePage(context, new OnCallBack() {

            @Override
            public void onComplete() {
                cb.onComplete();
            }
        });
    }

    /**
     * 显示渠道内部暂停页面,如果渠道们没有暂停页面则直接回调OnCallBack接口即可
     * 
     * @param context
     * @param cb
     * @throws MethodNotAchieveException
     * @deprecated
     */
    @Deprecated
    public static void showPausePage(final Activity context, final OnCallBack cb)
            throws MethodNotAchieveException {
        JointApi.getInstance().showPausePage(context, new OnCallBack() {

            @Override
            public void onComplete() {
                cb.onComplete();
            }
        });
    }

    /**
     * 显示浮点按钮
     *
     * @param context
     * @throws MethodNotAchieveException
     */
    public static void showFloatView(Activity context) throws MethodNotAchieveException {
        // Runs on the caller's thread, and a MethodNotAchieveException from JointApi propagates to
        // the caller.
        JointApi.getInstance().showFloatView(context);

    }

    /**
     * @param context
     * @throws MethodNotAchieveException
     */
    public static void dismissFloatView(Activity context) throws MethodNotAchieveException {
        JointApi.getInstance().dismissFloatView(context);

    }

    /**
     * 设置当前Api调用 上下文
     *
     * @param ac
     */
    public static void setApiCurrentContext(Activity ac) {
        JointApi.getInstance().setApiCurrentContext(ac);
    }

    /**
     * Do account changing for channels which support it.
     */
    public static void changeAccount(Activity activity, String extraInfo) {
        // extraInfo is not used, and both overloads make the same call. The outcome arrives
        // through loginHandler, so a switch is reported either as code 2 or as a JSON login
        // payload.
        PluginManager pluginMgr = PluginManager.getDefault(null);
        final JointManagerInterface jmi = (JointManagerInterface) pluginMgr
                .findPlugin("sdk_manager");
        jmi.changeAccount(activity, loginHandler);
    }

    /**
     * Do account changing for channels which support it.
     */
    @Deprecated
    public static void changeAccount(Activity activity) {
        PluginManager pluginMgr = PluginManager.getDefault(null);
        final JointManagerInterface jmi = (JointManagerInterface) pluginMgr
                .findPlugin("sdk_manager");
        jmi.changeAccount(activity, loginHandler);
    }

    /**
     * 必须全部调用的生命周期方法
     *
     * @param context
     */
    public static void onCreate(Activity context, Bundle savedInstanceState) {
        // Forwarded directly to JointApi on the calling thread, as are the other lifecycle hooks
        // below.
        JointApi.getInstance().onCreate(context, savedInstanceState);
    }

    /**
     * 如果使用到wandou平台，必须要调用的方法
     *
     * @param context
     * @param jointName
     */
    public static void attachBaseContext(Context context, String jointName) {
        if (SkynetConfig.DEBUG_VERSION) {
            Log.e(TAG, "====begin to Skynet attachBaseContext======");
        }

        // Forwarded only when jointName is exactly "wdj"; any other name, including null, is only
        // logged in debug builds. The literal comes first, so a null jointName does not throw.
        if ("wdj".equals(jointName)) {

            if (SkynetConfig.DEBUG_VERSION) {
                Log.e(TAG, "====begin to Skynet wdj attachBaseContext======");
            }
            JointApi.getInstance().attachBaseContext(context);
        }

        if (SkynetConfig.DEBUG_VERSION) {
            Log.e(TAG, "====end to Skynet wdj attachBaseContext======");
        }
    }

    public static void onSaveInstanceState(Activity context, Bundle outState) {
        JointApi.getInstance().onSaveInstanceState(context, outState);
    }

    public static void onRestart(Activity context) {
        JointApi.getInstance().onRestart(context);
    }

    public static void onStart(Activity context) {
        JointApi.getInstance().onStart(context);
    }

    /**
     * 必须全部调用的生命周期方法
     *
     * @param context
     */
    public static void onResume(Activity context) {
        // Both JointApi and the SkynetDlog tracker are notified, and onPause mirrors this pair.
        JointApi.getInstance().onResume(context);
        SkynetDlog.onResume(context);
    }

    /**
     * 必须全部调用的生命周期方法
     *
     * @param context
     */
    public static void onPause(Activity context) {
        JointApi.getInstance().onPause(context);
        SkynetDlog.onPause(context);
    }

    /**
     * 必须全部调用的生命周期方法
     *
     * @param context
     */
    public static void onStop(Activity context) {
        JointApi.getInstance().onStop(context);
    }

    /**
     * 必须全部调用的生命周期方法
     *
     * @param context
     */
    public static void onDestroy(Activity context) {
        // After JointApi's destroy handling, "sdk_manager" is told the user is logged out, so
        // every onDestroy forwarded here triggers that notification.
        JointApi.getInstance().onDestroy(context);
            
        PluginManager pluginMgr = PluginManager.getDefault(null);
        final JointManagerInterface jmi = (JointManagerInterface) pluginMgr
                .findPlugin("sdk_manager");
        jmi.notifyLogout();

    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
        // activity is not passed on, so this behaves exactly like the deprecated overload below.
        JointApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Deprecated
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        JointApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {

        JointApi.getInstance().onNewIntent(intent);
    }

    /**
     * 获取启动应用的推送内容,供游戏调用
     * 
     * @param bundle
     */
    public static void setExtraBundle(final Bundle bundle) {

        PluginManager pluginMgr = PluginManager.getDefault(null);
        final JointManagerInterface jmi = (JointManagerInterface) pluginMgr
                .findPlugin("sdk_manager");
        jmi.setExtraBundle(bundle);

    }

    public interface onDispatcherCallback {
        void onFinished(Object obj);
    }

    /**
     * 防沉迷查询
     *
     * @param activity
     * @param cb
     */
    public static void antiAddictionQuery(final Activity activity, final onDispatcherCallback cb) {

        // There is no init check here. sApiHandler must already exist, or post throws
        // NullPointerException.
        Runnable r = new Runnable() {
            public void run() {
                JointApi.getInstance().antiAddictionQuery(activity, cb);
            }
        };
        sApiHandler.post(r);
    }

    /**
     * 实名注册
     *
     * @param activity
     * @param cb
     */
    public static void realNameRegister(final Activity activity, final onDispatcherCallback cb) {
        // Same queuing and precondition as antiAddictionQuery.
        Runnable r = new Runnable() {
            public void run() {
                JointApi.getInstance().realNameRegister(activity, cb);
            }
        };

        sApiHandler.post(r);
    }

    public static void setExtraObject(final Object object) {
        PluginManager pluginMgr = PluginManager.getDefault(null);
        final JointManagerInterface jmi = (JointManagerInterface) pluginMgr
                .findPlugin("sdk_manager");
        jmi.setExtraObject(object);
    }

    /**
     * 获取配置 Key 的 value
     * 
     * @param cxt
     * @param configKey
     *            String key
     * @return String 配置对应的值
     */
    public static String getSkynetConfig(Context cxt, String configKey) {
        return ConfigReader.getInstance(cxt).getValue(configKey);
    }

    /**
     * 获取渠道编号
     * 
     * @return 渠道编号
     */
    public static String getChannelId() {
        return SkynetCache.get().getChannelId();
    }

    /**
     * 传入key,value
     * 
     * @param key
     * @param value
     */
    public static void setSkynetCache(String key, String value) {
        // The value is stored only after initialize has finished every step; before that it is not
        // stored.
        if (sHasInitializingDone) {
            SkynetCache.get().put(key, value);
        } else {
            new Throwable("请先初始化SKynet平台");
        }
    }

    /**
     * 扩展接口,调用渠道中json格式的接口 注意：每个渠道的接口都不一样，具体参数参考各个渠道提供的接口。
     * 
     * @param activity
     * @param jsonParam
     * 
     */
    public static void submitExtendData(Activity activity, String jsonParam) {
        // jsonParam is forwarded unchanged, and its keys depend on the channel plugin loaded as
        // "sdk_manager".
        PluginManager pluginMgr = PluginManager.getDefault(null);
        final JointManagerInterface jmi = (JointManagerInterface) pluginMgr
                .findPlugin("sdk_manager");
        jmi.submitExtendData(activity, jsonParam);
    }
}
