/*
 * Drives logins through SdkProxy the way the native side would, and checks three results: the
 * nativeLogin line under the elvevel tag, the params LoginChooseManager keeps, and the analytics
 * lines under dsstate. Ids are compared across those three places rather than with fixed values;
 * the game id is the only fixed one.
 */
package com.ralrelin.qs.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornero.android.joint.login.LoginChooseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends GameTestBase {

    /**
     * The manager singleton is reset by newProcess, so these params always come from the current
     * test's latest login.
     */
    static String loginParam(String key) {
        return (String) LoginChooseManager.getInstance().getLoginParam(key);
    }

    @Test
    public void loginBeforeInitIsReplayedOnceAfterIt() throws Exception {
        // Only create() runs here, so Login is called before start and resume; the test expects
        // that call to be held and replayed once.
        ActivityController<jjqsGame> controller = Robolectric.buildActivity(jjqsGame.class).create();
        SdkProxy.Login(false);
        controller.start().resume();
        answerLogin("alice");
        String success = await("elvevel", "nativeLoginSuccess");
        // The success line ends with an empty middle argument and the open id the manager has just
        // stored.
        assertTrue(success.endsWith(", \"\", \"" + loginParam("open_id") + "\")"));
        // Exactly one dialog shown during the whole test proves that the early call ran only once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loginReachesTheNativeSideWithTheOpenAndSessionIds() throws Exception {
        startGame();
        String success = loginAs("alice");
        String openId = loginParam("open_id");
        // The first argument must be 32 word characters, the length of a UUID with its dashes
        // removed.
        assertTrue(success, success.matches("nativeLoginSuccess\\(\"\\w{32}\", \"\", \"" + openId + "\"\\)"));
        assertEquals("1001", loginParam("game_id"));
        String player = loginParam("player_id");
        assertTrue(player.matches("\\d+"));
        // The analytics login line may be logged after the native one, so it is awaited rather
        // than read straight away.
        assertTrue(await("dsstate", "PlayerLogin").contains("vUsersid=" + player + ", vOpenId=" + openId));
        assertTrue(logs("dsstate").contains("onSessionStartEvent playerId=" + player));
        assertTrue(LoginChooseManager.getInstance().isLoggedIn());
        // setLoading(true) must make isLoggedIn false even while an account is logged in.
        LoginChooseManager.getInstance().setLoading(true);
        assertFalse(LoginChooseManager.getInstance().isLoggedIn());
    }

    @Test
    public void switchAccountLogsTheOldPlayerOutAndTheNewOneIn() throws Exception {
        startGame();
        loginAs("alice");
        String alice = loginParam("player_id");
        // Counted after alice's login, so the line checked below is the answer to the switch.
        int before = logs("elvevel").size();
        SdkProxy.SwitchAccount();
        answerLogin("bob");
        awaitTrue("switch", () -> logs("elvevel").size() > before);
        String bob = loginParam("player_id");
        assertFalse(alice.equals(bob));
        assertTrue(logs("elvevel").get(before).endsWith(", \"\", \"" + loginParam("open_id") + "\")"));
        assertTrue(line("dsstate", "PlayerLogout").contains("vUsersid=" + alice));
        // bob's id must be the first field of the new PlayerLogin record.
        assertTrue(line("dsstate", "PlayerLogin {vUsersid=" + bob) != null);
    }

    @Test
    public void cancelAndAnEmptyNameAreLoginErrors() throws Exception {
        startGame();
        // Each loginAs returns the first line after its own call: Cancel gives code 200 and an
        // empty name gives code 201.
        assertEquals("nativeLoginError(200, \"用户取消登陆\")", loginAs(null));
        assertEquals("nativeLoginError(201, \"用户登入失败\")", loginAs(""));
    }

    @Test
    public void logoutReachesTheNativeSide() throws Exception {
        startGame();
        loginAs("alice");
        SdkProxy.Logout(1);
        await("elvevel", "nativeLogout()");
        assertFalse(LoginChooseManager.getInstance().isLoggedIn());
    }
}
