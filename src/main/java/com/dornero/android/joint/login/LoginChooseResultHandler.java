/*
 * Routes the platform login result. OK or SHIFT dismisses the dialog, notifies and refreshes the
 * API, then starts the OAuth token request. WAIT clears loading and posts `STATE_WAITING`. ERROR
 * posts `STATE_ERROR`, and any other status posts `STATE_FAILED`.
 */
package com.dornero.android.joint.login;

import android.util.Log;

import com.s1.lib.config.SkynetConfig;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.dornero.android.joint.api.JointApi;

class LoginChooseResultHandler implements PluginResultHandler {

	final LoginChooseManager loginManager;

	LoginChooseResultHandler(LoginChooseManager manager) {
		loginManager = manager;
	}

	@Override
	public void onHandlePluginResult(PluginResult res) {

		Log.d("LoginChoose", "LoginPrh->res.getStatus():" + res.getStatus());
		// Recorded before branching so the later success callback can tell whether this login was
		// a SHIFT.
		loginManager.loginStatus = res.getStatus().ordinal();
		if (res.getStatus() == PluginResult.Status.OK || res.getStatus() == PluginResult.Status.SHIFT) {
			loginManager.progressDialog.dismiss();
			String msg = res.getMessage();

			if (SkynetConfig.DEBUG_VERSION) {
				Log.d("LoginChoose", "msg:" + msg);
			}
			JointApi.getInstance().notifyLogin(msg);
			JointApi.getInstance().refresh();
			loginManager.requestIdsOauth(msg);
		} else if (res.getStatus() == PluginResult.Status.WAIT) {
			loginManager.accountStore.setLoading(false);
			loginManager.postStatus(LoginChooseManager.STATE_WAITING);
		} else {
			if (res.getStatus() == PluginResult.Status.ERROR) {
				loginManager.postStatus(LoginChooseManager.STATE_ERROR);
			} else {
				loginManager.postStatus(LoginChooseManager.STATE_FAILED);
			}
		}
	}

}
