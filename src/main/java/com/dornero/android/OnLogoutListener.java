/*
 * Receives the answer to a logout request: confirmed or cancelled.
 */
package com.dornero.android;

/**
 * The answer to a logout request.
 */
public interface OnLogoutListener {

    public void onConfirmLogout();

    public void onCancel();
}
