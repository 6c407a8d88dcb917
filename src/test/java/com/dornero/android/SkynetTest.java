/*
 * Tests the Skynet facade against a test channel whose calls are logged under the skynet tag,
 * using the GameTestBase helpers. The callbacks record what they receive in results, and each test
 * waits for a count of entries before asserting their exact order. Also covered: the config cache
 * set before and after start, the reports on the channel's methods, and Skynet.loginHandler's
 * checks on required keys and on the login code.
 */
package com.dornero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;

import com.dornero.android.joint.api.JointApi;
import com.dornero.android.joint.login.LoginChooseManager;
import com.ralrelin.qs.uc.GameTestBase;
import com.s1.lib.internal.SkynetCache;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SkynetTest extends GameTestBase {

    /**
     * Synchronized because callbacks may arrive on threads other than the test's.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());

    private ChargeCallback charge() {
        return new ChargeCallback() {
            @Override
            public void onChargeResult(int result, String message) {
                // Recorded as the code and message joined by a space, for example 1 followed by
                // the channel's unpaid message.
                results.add(result + " " + message);
            }
        };
    }

    private Skynet.onDispatcherCallback dispatch() {
        return new Skynet.onDispatcherCallback() {
            @Override
            public void onFinished(Object obj) {
                results.add(String.valueOf(obj));
            }
        };
    }

    private Skynet.OnCallBack completion(final String name) {
        return new Skynet.OnCallBack() {
            @Override
            public void onComplete() {
                results.add(name);
            }
        };
    }

    private void awaitResults(int count) throws InterruptedException {
        // Waits until at least count entries exist; extra entries are caught by the exact-list
        // assertions that follow.
        awaitTrue(count + " results", () -> results.size() >= count);
    }

    @Test
    public void chargePagesAndPauseAnswerThroughTheirCallbacks() throws Exception {
        startGame();
        Skynet.setCharegeOnce(true);
        // This overload has no price, and the channel's log line checked at the end shows it as
        // -1.0, with first=true from the charge-once setting.
        Skynet.showChargePage("x", "s1", "gems", charge());
        Skynet.showChargePage("x", "s1", 6f, "gems", charge());
        Skynet.showRalrelinChargePage(6f, "gems", "x", "s1", charge());
        Skynet.setGamePauseHandler(game, completion("paused"));
        Skynet.showPausePage(game, completion("paused"));
        awaitResults(5);
        // Both pause answers come before the three charge answers, even though the charges were
        // started first; this order is part of what is tested.
        assertEquals("[paused, paused, 1 未支付, 1 未支付, 1 未支付]", results.toString());
        assertTrue(logs("skynet").contains("charge page price=-1.0 name=gems extra=x server=s1 first=true paid=false"));
    }

    @Test
    public void accountQueriesAnswerFromTheLoggedInPlayer() throws Exception {
        startGame();
        // Asked before any login, so the answer reports adult as false.
        Skynet.antiAddictionQuery(game, dispatch());
        awaitResults(1);
        loginAs("alice");
        // Read from the login params, so the expected JSON matches whatever player id the login
        // produced.
        String player = (String) LoginChooseManager.getInstance().getLoginParam("player_id");
        Skynet.realNameRegister(game, dispatch());
        awaitResults(2);
        assertEquals("[{\"adult\":false}, {\"player_id\":\"" + player + "\",\"registered\":true}]", results.toString());
    }

    @Test
    public void configCacheAndChannelAnswers() throws Exception {
        // Set before startGame and asserted absent afterwards, while a value set after startGame
        // is kept.
        Skynet.setSkynetCache("early", "lost");
        startGame();
        Skynet.setSkynetCache("late", "kept");
        assertNull(SkynetCache.get().get("early"));
        assertEquals("kept", SkynetCache.get().get("late"));
        assertEquals("uc", Skynet.getSkynetConfig(game, "channel_id"));
        assertEquals("uc", Skynet.getChannelId());
        assertTrue(Skynet.isNeedChangeAccountButton());
        assertTrue(Skynet.isNeedEnterGameCenterButton());
        assertTrue(Skynet.isNeedAchieveMethod("showPausePage"));
        // False because no public method of the channel has that name.
        assertFalse(Skynet.isNeedAchieveMethod("noSuchMethod"));
        // setApiCurrentContext stores null at once, while setCurrentActivity has to be awaited
        // because it takes effect later.
        Skynet.setApiCurrentContext(null);
        assertNull(SkynetCache.get().getCurrentActivity());
        Skynet.setCurrentActivity(game);
        awaitTrue("current activity", () -> SkynetCache.get().getCurrentActivity() == game);
        Skynet.submitExtendData(game, "{\"level\":8}");
        Skynet.setExtraObject("role");
        assertTrue(logs("skynet").containsAll(java.util.Arrays.asList("submitExtendData {\"level\":8}", "setExtraObject role")));
    }

    @Test
    public void aMethodTheChannelLacksIsSkipped() {
        startGame();
        JointApi.getInstance().refresh();
        // refresh goes through call, so the channel's missing-method exception is only logged
        // under JointApi, with the method name before the arrow.
        assertTrue(logs("JointApi").contains("refresh->该渠道还未实现此方法!"));
    }

    @Test
    public void deprecatedExitCompletesOnConfirm() throws Exception {
        startGame();
        Skynet.exit(game, completion("exit"));
        // The positive button of the exit dialog confirms, and idle lets the posted work finish
        // before the callback is checked.
        awaitDialog("退出游戏").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[exit]", results.toString());
    }

    @Test
    public void loginHandlerNeedsTheRequiredKeysAndKeepsTheLoginCode() {
        // No startGame: the test drives Skynet.loginHandler directly with the strings JointManager
        // would send.
        final List<Object> calls = new ArrayList<Object>();
        Skynet.setLoginListener(new Skynet.LoginListener() {
            @Override
            public void onUserLoggedIn(Bundle bundle) {
                calls.add(bundle.getInt(EXTRAS_LOGIN_CODE) + " " + bundle.getString(EXTRAS_OPEN_ID));
            }

            @Override
            public void onCallBack(int code) {
                calls.add(code);
            }
        });
        // real_session_id is missing, so the listener gets code 5 through onCallBack instead of a
        // login.
        Skynet.loginHandler.onCallback("0", "{\"openid\":\"a\",\"Skynet_game_id_str\":\"g\"}");
        // All required keys but no login code: the bundle's login code reads 6.
        Skynet.loginHandler.onCallback("0", "{\"openid\":\"a\",\"real_session_id\":\"s\",\"Skynet_game_id_str\":\"g\"}");
        // An explicit login_code of 2 is kept as it is.
        Skynet.loginHandler.onCallback("0", "{\"openid\":\"b\",\"real_session_id\":\"s\",\"Skynet_game_id_str\":\"g\",\"login_code\":2}");
        assertEquals("[5, 6 a, 2 b]", calls.toString());
    }
}
