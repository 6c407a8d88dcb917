/*
 * Static pass-throughs from the game's session events to DsStateV2API: init once with the game,
 * channel and device ids, then report each resume and pause.
 */
package com.dornero.android;

import android.content.Context;

import com.dsstate.v2.DsStateV2API;

/**
 * The SDK's "dlog" analytics: the session of the game, reported through DsStateV2API.
 */
public class SkynetDlog {

    /**
     * The arguments go on unchanged and in the same order to initApi.
     */
    public static void init(Context context, String gameId, String appKey, String channelId,
            String udid, String sdkVersion) {
        DsStateV2API.initApi(context, gameId, appKey, channelId, udid, sdkVersion);
    }

    public static void onResume(Context context) {
        DsStateV2API.onResume(context);
    }

    public static void onPause(Context context) {
        DsStateV2API.onPause(context);
    }
}
