/*
 * Completes the social login request. On success it builds the result JSON, records the session,
 * fills the cache, notifies listeners, cancels the dialog and hands OK or SHIFT to the caller. On
 * failure it forwards the `ServerError` as ERROR to the error handler.
 */
package com.dornero.android.joint.login;

import android.util.Log;

import com.dsstate.track.DsStateAPI;
import com.google.gson.JsonObject;
import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SkynetCache;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.bean.SocialLoginId;

final class LoginSuccessCallback implements RequestCallback {

	final PluginResultHandler handler;

	final LoginChooseManager loginManager;

	LoginSuccessCallback(LoginChooseManager loginManager, PluginResultHandler handler) {
		this.loginManager = loginManager;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(Object obj) {
		// The response object is cast to `SocialLoginId`, and the stored account's game and player
		// are dereferenced without null checks below.
		SocialLoginId slid = (SocialLoginId) obj;
		JsonObject jo = new JsonObject();
		// A null extra value is written as an empty string, so "extra_info" is always a string.
		if (this.loginManager.extraInfo == null) {
			jo.addProperty("extra_info", "");
		} else {
			jo.addProperty("extra_info", this.loginManager.extraInfo);
		}
		jo.addProperty("game_id", this.loginManager.accountStore.getAccount().game.id);
		jo.addProperty("open_id", slid.openid);
		jo.addProperty("session_id", slid.sessionid);

		PluginResult prs = new PluginResult(PluginResult.Status.OK, jo);
		// A SHIFT status recorded by the result handler turns the result into SHIFT; otherwise it
		// stays OK.
		if (this.loginManager.loginStatus == PluginResult.Status.SHIFT.ordinal()) {
			prs = new PluginResult(PluginResult.Status.SHIFT, jo);
		}

		this.loginManager.updateSession(this.loginManager.accountStore.getAccount().player.id, slid.openid, this.loginManager.accountStore.getAccount().game.id);
		// A non-numeric player id makes `Integer.valueOf` throw. The exception is swallowed, so
		// only the session start event is skipped.
		try {
			DsStateAPI.onSessionStartEvent(Integer.valueOf(this.loginManager.accountStore.getAccount().player.id));
		} catch (Exception e) {
		}

		SkynetCache.get().put("userid", this.loginManager.accountStore.getAccount().player.id);
		SkynetCache.get().put("gameid", this.loginManager.accountStore.getAccount().game.id);
		this.loginManager.notifyLoginListeners();
		if (this.loginManager.progressDialog != null) {
			this.loginManager.progressDialog.cancel();
		}
		if (this.loginManager.resultHandler != null) {
			this.loginManager.resultHandler.onHandlePluginResult(prs);
		}
	}

	@Override
	public final void onFailure(ServerError err) {
		Log.e("LoginChoose", "login:" + err);
		// `handler` is the error handler given to `startSocialLogin`, such as
		// `RequestIdsOauthErrorHandler`.
		handler.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR, err));
	}

}
