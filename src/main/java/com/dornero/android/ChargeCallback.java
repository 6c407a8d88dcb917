/*
 * Callback through which a channel charge hands back its result code and message.
 */
package com.dornero.android;

/**
 * The result of a charge: the channel's result code and its message.
 */
public interface ChargeCallback {

    public void onChargeResult(int result, String message);
}
