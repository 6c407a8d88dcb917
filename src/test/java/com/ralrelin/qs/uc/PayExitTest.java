/*
 * Covers billing, the exit confirmations, the user centre and the toolbar. Each is started through
 * SdkProxy or a key event and judged by the line the native side receives, the dialog shown, or
 * the activity and process state afterwards. Billing's answer follows the static paid flag, which
 * newProcess clears.
 */
package com.ralrelin.qs.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import com.s1.channel.SkynetChannelPlugin;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class PayExitTest extends GameTestBase {

    @Test
    public void payAnswersUnpaidUnlessBillingSaysPaid() throws Exception {
        startGame();
        SdkProxy.Pay("o-1", "gem60", "60 gems", 6, "gems");
        assertEquals("nativePayResult(1, \"未支付\")", await("elvevel", "nativePayResult"));
        // The int price 6 is logged as 6.0, and the server id arrives empty.
        assertTrue(logs("skynet").contains("charge product=gem60 price=6.0 name=60 gems cpInfo=o-1 server= first=false paid=false"));
        // The flag is read when each charge is made, so turning it on here changes only the second
        // Pay.
        SkynetChannelPlugin.setPaid(true);
        SdkProxy.Pay("o-2", "gem60", "60 gems", 6, "gems");
        await("elvevel", "nativePayResult(0, \"支付成功\")");
    }

    private void backKeyAnswered(int button) throws InterruptedException {
        startGame();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // onExitEvent must already be logged before any idle, so the back key reports it
        // synchronously.
        assertTrue(logs("dsstate").contains("onExitEvent"));
        awaitDialog("退出游戏").getButton(button).performClick();
        idle();
    }

    @Test
    public void backKeyConfirmedLeavesTheGame() throws Exception {
        backKeyAnswered(DialogInterface.BUTTON_POSITIVE);
        // Confirming must send the user home, finish the activity and kill the process;
        // ShadowProcess records the kill instead of ending the JVM.
        Intent home = shadowOf(game).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backKeyCancelledKeepsTheGame() throws Exception {
        backKeyAnswered(DialogInterface.BUTTON_NEGATIVE);
        // Cancel leaves no started activity, no finish and no kill.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void quitConfirmedReachesTheNativeSide() throws Exception {
        startGame();
        SdkProxy.Quit();
        awaitDialog("退出游戏").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("elvevel", "nativeQuitResult(0)");
        // Quitting through SdkProxy reports code 0 to the native side but, unlike the back key,
        // does not finish the activity.
        assertFalse(game.isFinishing());
    }

    @Test
    public void userCentreReportsExitPlatformWhenClosed() throws Exception {
        startGame();
        SdkProxy.EnterUserCenter();
        awaitDialog("用户中心").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing close dismisses the dialog, and the dismissal is what tells the native side.
        await("elvevel", "nativeExitPlatform()");
    }

    @Test
    public void toolBarShowsAndHidesTheFloatView() {
        startGame();
        SdkProxy.HideToolBar();
        // Runs the work the call queued on the main thread before the view is checked.
        idle();
        assertFalse(AnalyticsLifecycleTest.floatViewShown(game));
        SdkProxy.ShowToolBar(1);
        idle();
        assertTrue(AnalyticsLifecycleTest.floatViewShown(game));
    }
}
