/*
 * Runs the login flow on one shared manager. `login` or `loginWithExtraInfo` stores the caller's
 * handler, activity, extra info and a new progress dialog, then starts platform login with
 * `internalHandler`. On success that handler requests an OAuth token pair, and its callback calls
 * `startSocialLogin`, which runs `LoginRequestTask` on the thread pool. `LoginSuccessCallback`
 * then records the session, notifies listeners and reports to the caller. The collaborating
 * classes read and write this manager's package-private fields, and session changes go to DsState
 * statistics when that library is present.
 */
package com.dornero.android.joint.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dsstate.v2.DsStateV2API;
import com.dsstate.v2.vo.RequestVo;
import com.s1.lib.config.SkynetConfig;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.internal.ThreadPool;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.OnLoginListener;
import com.s1.lib.plugin.interfaces.PluginInterface;
import com.s1.lib.storage.LocalStorage;
import com.dornero.android.joint.JointManager;
import com.dornero.android.joint.api.JointApi;
import com.dornero.android.joint.bean.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆管理器
 */
public class LoginChooseManager {
	public static final int STATE_FAILED = 1;
	public static final int STATE_CANCELLED = 2;
	public static final int STATE_WAITING = 3;
	public static final int STATE_ERROR = 5;

	private static final String KEY_PLAYER_ID = "player_id";
	private static final String KEY_GAME_ID = "game_id";
	private static final String KEY_OPEN_ID = "open_id";

	/**
	 * Monitor object that `getInstance` synchronizes on while creating the instance.
	 */
	private static byte[] LOCK = new byte[0];

	PluginResultHandler resultHandler;

	LoginProgressDialog progressDialog;

	/**
	 * Ordinal of the last `PluginResult.Status` recorded by `LoginChooseResultHandler`;
	 * `LoginSuccessCallback` compares it with the SHIFT ordinal.
	 */
	int loginStatus;

	/**
	 * Empty for plain `login`; passed to `LoginRequestTask` and echoed as "extra_info" in the
	 * success JSON.
	 */
	String extraInfo;

	private PluginResultHandler internalHandler = new LoginChooseResultHandler(this);

	private static LoginChooseManager INSTANCE = null;

	private final String TAG = "LoginChoose";

	/**
	 * Ids of the current session; `updateSession` reads the old player id from here to detect a
	 * player change.
	 */
	Map<String, Object> loginParams = new HashMap<String, Object>();

	AccountStore accountStore;

	private Activity currentActivity;

	/**
	 * Returns the shared instance, creating it when none exists yet.
	 */
	public static LoginChooseManager getInstance() {
		if (INSTANCE == null) {
			synchronized (LOCK) {
				INSTANCE = new LoginChooseManager();
			}
		}
		return INSTANCE;
	}

	public LoginChooseManager() {
		accountStore = new AccountStore(SkynetCache.get().getApplicationContext());
	}

	/**
	 * The extra value is kept only on this manager for the request task and the result JSON; the
	 * platform login call itself receives null.
	 */
	public final void loginWithExtraInfo(Activity act, String extra, PluginResultHandler handler) {
		extraInfo = extra;
		resultHandler = handler;
		currentActivity = act;
		progressDialog = new LoginProgressDialog(act);
		JointApi.getInstance().loginWithExtraInfo(act, null, internalHandler);
	}

	public final void login(Activity activity, PluginResultHandler handler) {
		extraInfo = "";
		resultHandler = handler;
		currentActivity = activity;
		progressDialog = new LoginProgressDialog(activity);
		JointApi.getInstance().login(activity, internalHandler);
	}

	/**
	 * Asks the platform for a token pair; `RequestIdsOauthCallback` continues the flow with the
	 * result.
	 */
	void requestIdsOauth(String msg) {
		JointApi.getInstance().requestIdsOauth(new RequestIdsOauthCallback(this));
	}

	/**
	 * Tokens are stored and loading is flagged before the background task starts. `errorHandler`
	 * receives any request failure through `LoginSuccessCallback.onFailure`.
	 */
	void startSocialLogin(String key, String secret, PluginResultHandler errorHandler) {
		accountStore.setTokens(key, secret);
		accountStore.setLoading(true);

		ThreadPool.getDefault().execute(new LoginRequestTask(accountStore, true, false,
				new LoginSuccessCallback(this, errorHandler), extraInfo));
	}

	public final Account getAccount() {
		return accountStore.getAccount();
	}

	public final boolean isLoggedIn() {
		return this.accountStore.isLoggedIn();
	}

	public final void setLoading(boolean flag) {
		this.accountStore.setLoading(flag);
	}

	/**
	 * The status is delivered by a `ChooseStatusTask` posted through `JointManager`, not handled
	 * on this call.
	 */
	void postStatus(int status) {
		JointManager.getInstance().post(new ChooseStatusTask(this, status));
	}

	/**
	 * When a previous non-empty player differs from the new one, a logout is first reported with
	 * the old ids. Example: old "100", new "200" gives logout 100, then login 200. The same player
	 * gets only another login report. The stored game id is replaced each time.
	 */
	void updateSession(String playerId, String openid, String gameId) {
		String oldPlayer = (String) loginParams.get("player_id");
		if (!TextUtils.isEmpty(oldPlayer)) {
			if (!oldPlayer.equals(playerId)) {
				String oldOpenId = (String) loginParams.get("open_id");
				String oldGameId = (String) loginParams.get("game_id");
				reportLogout(oldPlayer, oldOpenId, oldGameId);
			}
		}
		loginParams.clear();
		loginParams.put("player_id", playerId);
		loginParams.put("open_id", openid);
		loginParams.put("game_id", gameId);
		LocalStorage.remove("sdk_manager_idreamsky_joint_game_id");
		LocalStorage.put("sdk_manager_idreamsky_joint_game_id", gameId);

		reportLogin(playerId, openid, gameId);
	}

	private static void reportLogout(String playerId, String openid, String gameId) {
		// DS-STAT
		if (isDsStateAvailable()) {
			RequestVo requestVo = new RequestVo();
			requestVo.setvUsersid(playerId);// 玩家登录的唯一标识
			requestVo.setvOpenId(openid);
			requestVo.setvGameId(gameId);// 游戏唯一标识

			// 玩家登出
			DsStateV2API.PlayerLogout(requestVo);
		}
	}

	private static void reportLogin(String playerId, String openid, String gameId) {
		// DS-STAT
		if (isDsStateAvailable()) {
			RequestVo requestVo = new RequestVo();
			requestVo.setvUsersid(playerId);// 玩家登录的唯一标识
			requestVo.setvOpenId(openid);
			requestVo.setvGameId(gameId);// 游戏唯一标识

			// 玩家登录
			DsStateV2API.PlayerLogin(requestVo);
		}
	}

	/**
	 * Passing false loads the class without initializing it. Any `Throwable` counts as the library
	 * being absent.
	 */
	static boolean isDsStateAvailable() {
		try {
			Class.forName("com.dsstate.v2.DsStateV2API", false, LoginChooseManager.class.getClassLoader());
			return true;
		} catch (Throwable e) {
			if (SkynetConfig.DEBUG_VERSION) {
				Log.e("SkynetDlog", "dlog jar is no found!");
			}
		}
		return false;
	}

	/**
	 * Player and game ids come from the stored account, the open id from `loginParams`. An unknown
	 * key or a missing account part returns null, and a null key throws `NullPointerException`.
	 */
	public final Object getLoginParam(String key) {
		if (key.equals(KEY_PLAYER_ID)) {
			if (accountStore != null && accountStore.getAccount() != null && accountStore.getAccount().player != null) {
				return accountStore.getAccount().player.id;
			}
		} else if (key.equals(KEY_GAME_ID)) {
			if (accountStore != null && accountStore.getAccount() != null && accountStore.getAccount().game != null) {
				return accountStore.getAccount().game.id;
			}
		} else if (key.equals(KEY_OPEN_ID)) {
			if (loginParams != null) {
				return loginParams.get(KEY_OPEN_ID);
			}
		}
		return null;
	}

	/**
	 * Each plugin that implements `OnLoginListener` gets its own notifier posted to the main
	 * thread; other plugins are skipped.
	 */
	void notifyLoginListeners() {
		for (PluginInterface plugin : PluginManager.getDefault(null).findAllPlugins(OnLoginListener.class)) {
			if (!(plugin instanceof OnLoginListener)) {
				continue;
			}

			new Handler(Looper.getMainLooper()).post(new LoginListenerNotifier(this, plugin));
		}
	}
}
