/*
 * Handles the OAuth token response. It reads `token_key` and `token_secret` from "result", caches
 * the raw response under "ledoucall", refreshes the API and starts social login. A parse exception
 * or a server failure posts `STATE_ERROR`.
 */
package com.dornero.android.joint.login;

import android.util.Log;

import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ServerError;
import com.s1.lib.internal.SkynetCache;
import com.dornero.android.joint.api.JointApi;

import org.json.JSONObject;

final class RequestIdsOauthCallback implements RequestCallback {

	final LoginChooseManager loginManager;

	RequestIdsOauthCallback(LoginChooseManager loginManager) {
		this.loginManager = loginManager;
	}

	@Override
	public final void onSuccess(Object obj) {
		try {
			Log.d("LoginChoose", "requestIdsOauth()-> onSuccess()....");
			// Expects a shape like {"result":{"token_key":..,"token_secret":..}}; a missing field
			// throws `JSONException`, which is caught below.
			JSONObject json = new JSONObject(obj.toString());
			JSONObject jresult = json.getJSONObject("result");
			String key = jresult.getString("token_key");
			String secret = jresult.getString("token_secret");
			SkynetCache.get().put("ledoucall", obj);
			JointApi.getInstance().refresh();

			// Exceptions thrown while starting social login also fall into the catch and post
			// `STATE_ERROR`.
			this.loginManager.startSocialLogin(key, secret, new RequestIdsOauthErrorHandler(this));
		} catch (Exception e) {
			Log.e("LoginChoose", "parse response json happen exception.", e);
			this.loginManager.postStatus(LoginChooseManager.STATE_ERROR);
		}
	}

	@Override
	public final void onFailure(ServerError err) {
		Log.e("LoginChoose", "requestIdsOauth->login:" + err);
		this.loginManager.postStatus(LoginChooseManager.STATE_ERROR);
	}
}
