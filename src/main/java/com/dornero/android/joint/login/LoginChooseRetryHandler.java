/*
 * Repeats the OAuth token request with the saved message when a result reports ERROR; any other
 * status is ignored.
 */
package com.dornero.android.joint.login;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

class LoginChooseRetryHandler implements PluginResultHandler {
	final String message;
	final LoginChooseResultHandler parent;

	LoginChooseRetryHandler(LoginChooseResultHandler parent, String message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void onHandlePluginResult(PluginResult result) {
		if (result.getStatus() == PluginResult.Status.ERROR) {
			parent.loginManager.requestIdsOauth(message);
		}
	}

}
