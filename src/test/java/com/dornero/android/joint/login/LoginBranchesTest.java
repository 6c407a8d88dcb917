/*
 * Tests the failure branches that follow a successful channel login: an OAuth answer lacking the
 * token secret, and a server answer carrying err_detail. Both must end in the same
 * nativeLoginError sent to the game under the elvevel tag.
 */
package com.dornero.android.joint.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrelin.qs.uc.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginBranchesTest extends GameTestBase {

    /** A login of alice is under way: the channel has said OK, the ids are not yet asked for. */
    private LoginChooseManager channelLoggedIn() throws InterruptedException {
        startGame();
        // The login must stop at the channel's success, so that the account-server step can be
        // driven by hand.
        assertTrue(loginAs("alice").startsWith("nativeLoginSuccess"));
        return LoginChooseManager.getInstance();
    }

    @Test
    public void anOauthAnswerWithoutTokensIsALoginError() throws Exception {
        LoginChooseManager manager = channelLoggedIn();
        // Only token_key is present, so the answer counts as a login error.
        new RequestIdsOauthCallback(manager).onSuccess("{\"result\":{\"token_key\":\"k\"}}");
        assertEquals("nativeLoginError(201, \"用户登入失败\")", await("elvevel", "nativeLoginError"));
    }

    @Test
    public void aServerFailureShowsItsDetailAndIsALoginError() throws Exception {
        LoginChooseManager manager = channelLoggedIn();
        // These tokens are expected to be rejected, and the server's detail text must reach the
        // latest toast.
        manager.startSocialLogin("forged", "tokens", new RequestIdsOauthErrorHandler(new RequestIdsOauthCallback(manager)));
        assertEquals("nativeLoginError(201, \"用户登入失败\")", await("elvevel", "nativeLoginError"));
        assertEquals("token invalid", ShadowToast.getTextOfLatestToast());
    }
}
