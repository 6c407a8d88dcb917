package com.dsstate.v2;

import android.content.Context;
import android.util.Log;

import com.dsstate.v2.vo.ItemMoneyVo;
import com.dsstate.v2.vo.ItemVo;
import com.dsstate.v2.vo.MoneyVo;
import com.dsstate.v2.vo.RequestVo;

/**
 * Stand-in for the analytics service's v2 ("dlog") API, which is not rebuilt: each call writes the
 * event and the fields it was given to the Android log, tag "dsstate".
 */
public class DsStateV2API {

    static final String TAG = "dsstate";

    public static void initApi(Context context, String gameId, String appKey, String channelId,
            String udid, String sdkVersion) {
        Log.i(TAG, "initApi gameId=" + gameId + " appKey=" + appKey + " channelId=" + channelId
                + " udid=" + udid + " sdkVersion=" + sdkVersion);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    /**
     * Here the record is only logged through BaseVo's toString, with its fields in the order they
     * were set; no event leaves the device.
     */
    public static void MoneyFlow(MoneyVo vo) {
        Log.i(TAG, "MoneyFlow " + vo);
    }

    public static void ItemFlow(ItemVo vo) {
        Log.i(TAG, "ItemFlow " + vo);
    }

    public static void ItemMoneyFlow(ItemMoneyVo vo) {
        Log.i(TAG, "ItemMoneyFlow " + vo);
    }

    public static void LoadingCompleted(int loadingTime) {
        Log.i(TAG, "LoadingCompleted {loadingTime=" + loadingTime + "}");
    }

    public static void EnterCompletedFlow(RequestVo vo) {
        Log.i(TAG, "EnterCompletedFlow " + vo);
    }

    public static void PlayerLogin(RequestVo vo) {
        Log.i(TAG, "PlayerLogin " + vo);
    }

    public static void PlayerLogout(RequestVo vo) {
        Log.i(TAG, "PlayerLogout " + vo);
    }
}
