/*
 * Prints what a start from the launcher looks like, instead of asserting it. First it shows the
 * splash activity's image, how long the splash takes to open the next activity, and its transition
 * animations. Then it builds the game activity from that same intent and prints what SdkProxy,
 * Skynet, SkynetCache and GSystem report. It uses RobolectricTestRunner directly rather than
 * GameTestBase, so no static is reset before it runs.
 */
package com.ralrelin.qs.uc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.ImageView;

import com.dornero.android.Skynet;
import com.elvevel.lib.GSystem;
import com.s1.lib.internal.SkynetCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's start under Robolectric, not part of the tests: the launcher startGame, then the
 * game it opens. Run it with: mvn -q test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() {
        // Taken before the splash is built, so the printed time covers the frames Robolectric's
        // clock is moved through during setup.
        long start = SystemClock.uptimeMillis();
        startGame splash = Robolectric.buildActivity(startGame.class).setup().get();
        // The drawable's resource id, printed below by its entry name.
        int image = shadowOf(((ImageView) splash.findViewById(R.id.startImageView)).getDrawable()).getCreatedFromResId();
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("startGame: image " + splash.getResources().getResourceEntryName(image)
                + " fading in, then after "
                + (SystemClock.uptimeMillis() - start) + " ms opens " + next.getComponent().getShortClassName()
                + " (" + splash.getResources().getResourceEntryName(shadowOf(splash).getPendingTransitionEnterAnimationResourceId())
                + "/" + splash.getResources().getResourceEntryName(shadowOf(splash).getPendingTransitionExitAnimationResourceId())
                + "), finishing=" + splash.isFinishing());

        // Built from the splash's own intent, so the game gets the same component and extras a
        // real launch would.
        jjqsGame game = Robolectric.buildActivity(jjqsGame.class, next).setup().get();
        // Runs the posted init callback so that isInit is set before it is printed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("jjqsGame: resumed=" + game.isResumed() + ", SdkProxy init done (InitListener.onSuccess)="
                + ReflectionHelpers.getStaticField(SdkProxy.class, "isInit"));
        System.out.println("Skynet: channel id " + Skynet.getChannelId() + ", SDK version "
                + SkynetCache.get().getSdkVersion());
        System.out.println("GSystem: getAppName=" + GSystem.getAppName() + ", getAppIdentify=" + GSystem.getAppIdentify()
                + ", getAppVersion=" + GSystem.getAppVersion() + ", getAppVersionNum=" + GSystem.getAppVersionNum()
                + ", getDeviceUUID=" + GSystem.getDeviceUUID() + ", isNetConnect=" + GSystem.isNetConnect()
                + ", getAppDebug=" + GSystem.getAppDebug());
    }
}
