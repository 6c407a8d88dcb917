package com.dornero.android.joint.login;

/**
 * Hands a posted STATE_ code of LoginChooseManager to the handler of its login.
 */
class ChooseStatusTask implements Runnable {

    private final LoginChooseManager loginManager;

    private final int status;

    ChooseStatusTask(LoginChooseManager loginManager, int status) {
        this.loginManager = loginManager;
        this.status = status;
    }

    @Override
    public void run() {
        if (loginManager.resultHandler != null) {
            loginManager.resultHandler.onCallback(String.valueOf(status), null);
        }
    }
}
