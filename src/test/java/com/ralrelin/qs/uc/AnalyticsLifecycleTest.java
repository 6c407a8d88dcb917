/*
 * Checks three things: the game's analytics calls reach the dsstate log with each argument under
 * its field name, role info reaches the channel with empty fields dropped, and activity lifecycle
 * events reach both the channel and the analytics service. The float view must hide on pause and
 * show again on resume. The player must count as logged out once the activity is destroyed.
 */
package com.ralrelin.qs.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dornero.android.joint.login.LoginChooseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class AnalyticsLifecycleTest extends GameTestBase {

    /** Whether the game's window shows the channel's float view. */
    static boolean floatViewShown(jjqsGame game) {
        ArrayList<View> found = new ArrayList<View>();
        // Found by the text the channel's float view shows, not by a view id.
        game.getWindow().getDecorView().findViewsWithText(found, "用户中心", View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void flowsReachTheAnalyticsServiceWithTheirValues() throws Exception {
        startGame();
        // The arguments map by position to afterMoney, iMoney, reason, addOrReduce, iMoneyType and
        // level, as the expected log line spells out.
        SdkProxy.MoneyFlow(120, 20, 3, 1, 1, 8);
        SdkProxy.ItemFlow(2, 1001, 5, 1, 4, 1);
        SdkProxy.ItemMoneyFlow(2, 1002, 1, 60, 1, 8);
        SdkProxy.LoadingCompleted(1500);
        SdkProxy.EnterCompletedFlow("s1", "z1", "r9", 8, "u7");
        // idle lets the posted reports run before the log is read.
        idle();
        assertTrue(logs("dsstate").containsAll(java.util.Arrays.asList(
                "MoneyFlow {afterMoney=120, iMoney=20, reason=3, addOrReduce=1, iMoneyType=1, level=8}",
                "ItemFlow {iGoodsType=2, iGoodsId=1001, afterCount=5, count=1, reason=4, addOrReduce=1}",
                "ItemMoneyFlow {iGoodsType=2, iGoodsId=1002, count=1, iMoney=60, iMoneyType=1, level=8}",
                "LoadingCompleted {loadingTime=1500}",
                "EnterCompletedFlow {gameSvrId=s1, zoneId=z1, roleId=r9, level=8, vGameUsersid=u7}")));
    }

    @Test
    public void roleInfoReachesTheChannelWithoutEmptyFields() {
        startGame();
        // The two empty strings are left out, and the remaining keys appear in alphabetical order
        // in the channel's log line.
        SdkProxy.SetLoginInfo("r9", "Hero", "8", "s1", "", "300", "2", "");
        idle();
        assertTrue(logs("skynet").contains(
                "setExtraBundle balance=300 roleId=r9 roleLevel=8 roleName=Hero serverId=s1 vipLevel=2"));
    }

    @Test
    public void lifecycleReachesTheChannelAndTheFloatViewFollowsIt() throws Exception {
        // setup drives create, start and resume, which gives the first three lifecycle entries.
        ActivityController<jjqsGame> controller = Robolectric.buildActivity(jjqsGame.class).setup();
        game = controller.get();
        idle();
        loginAs("alice"); // shows the float view once more
        controller.pause();
        assertFalse(floatViewShown(game));
        controller.resume();
        assertTrue(floatViewShown(game));
        assertTrue(logs("dsstate").containsAll(java.util.Arrays.asList("onPause", "onResume")));
        assertTrue(LoginChooseManager.getInstance().isLoggedIn());
        controller.pause().stop().destroy();
        // There are two showFloatView calls before the first pause: one from resume and one after
        // the login.
        assertEquals(java.util.Arrays.asList("onCreate", "onStart", "onResume", "showFloatView", "showFloatView", "onPause",
                "dismissFloatView", "onResume", "showFloatView", "onPause", "dismissFloatView", "onStop", "onDestroy"),
                lifecycle());
        assertFalse(LoginChooseManager.getInstance().isLoggedIn());
    }

    private static ArrayList<String> lifecycle() {
        ArrayList<String> calls = new ArrayList<String>();
        for (String line : logs("skynet")) {
            // Keeps the lifecycle calls starting with on and the float view calls, and drops the
            // channel's other log lines.
            if (line.matches("on[A-Z]\\w*|\\w+FloatView")) {
                calls.add(line);
            }
        }
        return calls;
    }
}
