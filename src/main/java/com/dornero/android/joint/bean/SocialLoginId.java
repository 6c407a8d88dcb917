/*
 * Immutable pair of open id and session id that LoginRequestTask passes to its callback on
 * success.
 */
package com.dornero.android.joint.bean;

/**
 * The open id and session id that the account server gives a login.
 */
public class SocialLoginId {

    public final String openid;

    public final String sessionid;

    public SocialLoginId(String openid, String sessionid) {
        this.openid = openid;
        this.sessionid = sessionid;
    }
}
