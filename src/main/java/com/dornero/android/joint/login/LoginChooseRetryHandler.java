package com.dornero.android.joint.login;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

/**
 * Retries the id exchange with the saved message. It only acts on ERROR, and every other status is
 * ignored.
 */
class LoginChooseRetryHandler implements PluginResultHandler {
	final String message;
	final LoginChooseResultHandler parent;

	LoginChooseRetryHandler(LoginChooseResultHandler loginresulthandler, String s) {
		parent = loginresulthandler;
		message = s;
	}

	@Override
	public void onHandlePluginResult(PluginResult pluginresult) {
		if (pluginresult.getStatus() == PluginResult.Status.ERROR) {
			parent.loginManager.requestIdsOauth(message);
		}
	}

}
