package com.dornero.android.joint.login;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The progress dialog of one login, closed when the channel answers and when the login ends.
 */
class LoginProgressDialog extends ProgressDialog {

    LoginProgressDialog(Activity activity) {
        super(activity);
        setMessage("登录中...");
        setCancelable(false);
    }
}
