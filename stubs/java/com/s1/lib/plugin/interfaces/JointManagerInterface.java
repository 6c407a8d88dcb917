package com.s1.lib.plugin.interfaces;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dornero.android.OnLogoutListener;
import com.dornero.android.Skynet;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.util.MethodNotAchieveException;

/** Stand-in for the SDK base library's type of the "sdk_manager" plugin, as Skynet calls it. */
public interface JointManagerInterface extends PluginInterface {

    void setInitListener(Skynet.InitListener listener);

    void login(Activity activity, String openId, PluginResultHandler handler);

    void changeAccount(Activity activity, PluginResultHandler handler);

    void logout(Context context, OnLogoutListener listener) throws MethodNotAchieveException;

    void notifyLogout();

    void enterPlatform(Context context, Skynet.OnCallBack callback);

    void exit(Activity activity, Skynet.OnCallBack callback);

    boolean hasMethod(String methodName);

    void setExtraBundle(Bundle bundle);

    void setExtraObject(Object object);

    void submitExtendData(Activity activity, String jsonParam);
}
