/*
 * Checks the start path in several steps. The splash fades in for about two seconds, then opens
 * the game with its animations and finishes. The game activity initialises the SDK, hands its GL
 * view to GSystem and reports the app's identity. The channel receives attachBaseContext only for
 * the wdj id, and init without a network shows a failure dialog. GSystem derives the device id
 * from the wifi address and reports debug only when a marker file exists on mounted storage.
 */
package com.ralrelin.qs.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.ImageView;


import com.dornero.android.Skynet;
import com.elvevel.lib.GSystem;
import com.s1.lib.config.SkynetConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.UUID;

public class StartTest extends GameTestBase {

    @Test
    public void splashFadesInForTwoSecondsThenOpensTheGame() {
        long start = SystemClock.uptimeMillis();
        // Robolectric's choreographer moves the clock on through the fade's frames.
        startGame splash = Robolectric.buildActivity(startGame.class).setup().get();
        ImageView image = splash.findViewById(R.id.startImageView);
        assertEquals(R.drawable.startimg, shadowOf(image.getDrawable()).getCreatedFromResId());

        Intent next = shadowOf(splash).getNextStartedActivity();
        long faded = SystemClock.uptimeMillis() - start;
        // The fade is 2000 ms, and the 500 ms margin allows for frame steps: 2480 ms passes, 2500
        // ms fails.
        assertTrue("opened after " + faded + " ms", faded >= 2000 && faded < 2500);
        assertEquals(jjqsGame.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.startin, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.startout, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameStartInitialisesTheSdkAndWiresTheGlView() throws Exception {
        startGame();
        // true shows the init success callback was delivered during startGame's idle.
        assertTrue((Boolean) ReflectionHelpers.getStaticField(SdkProxy.class, "isInit"));
        assertEquals("uc", Skynet.getChannelId());
        assertTrue(logs("skynet").contains("onCreate"));
        // The tracking init line must carry the app key, channel id uc and SDK version exactly as
        // shown.
        assertTrue(logs("dsstate").contains("track initApi appKey=YOUR_APP_ID channelId=uc sdkVersion=3.0.1"));
        // assertSame requires GSystem to hold the very view the activity created.
        assertSame(game.getGLSurfaceView(), GSystem.getGLSurfaceView());
        // Calling the bridge directly checks that the code reaches the native side unchanged, with
        // no dialog involved.
        JniCallBack.quitResult(7);
        await("elvevel", "nativeQuitResult(7)");

        assertEquals("jjqs", GSystem.getAppName());
        assertEquals("com.ralrelin.qs.uc", GSystem.getAppIdentify());
        assertEquals("1.0", GSystem.getAppVersion());
        assertEquals("1", GSystem.getAppVersionNum());
        // Robolectric's default connectivity reports a connected network.
        assertTrue(GSystem.isNetConnect());
    }

    @Test
    public void attachBaseContextHandsOnlyWdjToTheChannel() {
        // Set before startGame so that the Skynet class logs its attachBaseContext banner under
        // the capitalised tag, which is separate from the channel's lowercase tag.
        SkynetConfig.DEBUG_VERSION = true;
        startGame();
        assertTrue(logs("Skynet").contains("====begin to Skynet attachBaseContext======"));
        // The attach made during startGame must not reach the channel; an explicit call with wdj
        // must.
        assertFalse(logs("skynet").contains("attachBaseContext"));
        Skynet.attachBaseContext(game, "wdj");
        assertTrue(logs("skynet").contains("attachBaseContext"));
    }

    @Test
    public void initWithoutNetworkShowsTheFailureDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The active network is removed before the game starts, so init fails; the dialog title,
        // including its inner space, must match exactly.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startGame();
        AlertDialog dialog = awaitDialog("提 示");
        assertEquals("sdk初始化失败", shadowOf(dialog).getMessage());
        assertFalse((Boolean) ReflectionHelpers.getStaticField(SdkProxy.class, "isInit"));
    }

    @Test
    public void gSystemFallsBackToTheWifiAddressAndFindsTheDebugMarker() throws Exception {
        startGame();
        // The expected id is the MD5-based (version 3) UUID of the wifi MAC's bytes with its
        // dashes removed: 32 hex characters.
        String mac = ((android.net.wifi.WifiManager) game.getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo().getMacAddress();
        assertEquals(UUID.nameUUIDFromBytes(mac.getBytes()).toString().replace("-", ""), GSystem.getDeviceUUID());

        // Unmounted storage gives false whether or not the marker exists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(GSystem.getAppDebug());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File marker = new File(Environment.getExternalStorageDirectory(), "com_ralrelin_qs_debug.txt");
        // Mounted storage with no marker file still gives false; after the file is created the
        // same call gives true, so the result is not cached.
        assertFalse(GSystem.getAppDebug());
        assertTrue(marker.createNewFile());
        assertTrue(GSystem.getAppDebug());
    }
}
