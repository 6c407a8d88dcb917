package com.dsstate.track;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service's tracking API, which is not rebuilt: each call writes the
 * event and its values to the Android log, tag "dsstate".
 */
public class DsStateAPI {

    static final String TAG = "dsstate";

    public static void initApi(Context context, String appKey, String channelId, String sdkVersion) {
        Log.i(TAG, "track initApi appKey=" + appKey + " channelId=" + channelId + " sdkVersion=" + sdkVersion);
    }

    public static void onExitEvent(Context context) {
        Log.i(TAG, "onExitEvent");
    }

    public static void onSessionStartEvent(int playerId) {
        Log.i(TAG, "onSessionStartEvent playerId=" + playerId);
    }
}
