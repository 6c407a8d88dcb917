/*
 * On an ERROR result from social login, cancels the progress dialog, shows the server's error
 * detail as a toast and posts `STATE_ERROR`; other statuses are ignored.
 */
package com.dornero.android.joint.login;

import android.util.Log;

import com.s1.lib.internal.ServerError;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.JointManager;

class RequestIdsOauthErrorHandler implements PluginResultHandler {

	final RequestIdsOauthCallback callback;

	RequestIdsOauthErrorHandler(RequestIdsOauthCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onHandlePluginResult(PluginResult pluginResult) {
		if (pluginResult.getStatus() == PluginResult.Status.ERROR) {
			if (this.callback.loginManager.progressDialog != null) {
				this.callback.loginManager.progressDialog.cancel();
			}
			// The raw message must be a `ServerError`, as `LoginSuccessCallback.onFailure`
			// supplies; any other type throws `ClassCastException`.
			ServerError se = (ServerError) pluginResult.getRawMessage();
			JointManager.getInstance().makeToast(se.err_detail);
			this.callback.loginManager.postStatus(LoginChooseManager.STATE_ERROR);
			Log.e("LoginChoose", "requestIdsOauth->login->onHandlePluginResult:" + se);
		}
	}
}
