/*
 * Static helper around one Activity and one GLSurfaceView stored by init. Every query method reads
 * the stored activity, so init must run first or the queries throw NullPointerException. Together
 * they hash a device id into a UUID string, check network availability, read the app's label,
 * package name, version name and version code, and report a debug flag based on a marker file on
 * external storage.
 */
package com.elvevel.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.UUID;

public class GSystem {
	
	private static Activity _activity;
	private static GLSurfaceView _glSurfaceView;
    public static void init(Activity activity,GLSurfaceView glSurfaceView)
    {
    	_activity = activity;
    	_glSurfaceView = glSurfaceView;
    }
    
    public static GLSurfaceView getGLSurfaceView() {
    	return _glSurfaceView;
    }
    
    public static Activity getActivity() {
    	return _activity;
    }
    
    /**
     * Prefers the telephony device id and falls back to the Wi-Fi MAC address. The chosen string
     * is hashed with UUID.nameUUIDFromBytes and its hyphens removed, giving 32 hex digits; when
     * neither id is available the result is an empty string.
     */
    public static String getDeviceUUID() {
		TelephonyManager tm = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = tm.getDeviceId();
		if(deviceid == null) {
			WifiManager wifiManager = (WifiManager) _activity.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			deviceid = wifiInfo.getMacAddress();
		}
		
		if(deviceid != null) {
			return UUID.nameUUIDFromBytes(deviceid.getBytes()).toString().replace("-", "");
		}
		return "";
	}
    
    /**
     * A null active network means no connection, so false is returned before isAvailable is
     * consulted.
     */
    public static boolean isNetConnect() {
    	
  		ConnectivityManager manager = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
  		
  		NetworkInfo networkInfo = manager.getActiveNetworkInfo(); 
  		if(networkInfo == null) {
  			return false;
  		}
  		
  		return networkInfo.isAvailable();
    }
    
    public static String getAppName() {
		PackageManager packageManager = _activity.getPackageManager();
        ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = packageManager.getApplicationInfo(_activity.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Falls back to "unknown appname" when the lookup has failed.
		return (String) (packageManager != null && applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "unknown appname");
	}
	
	public static String getAppIdentify() {
		return _activity.getPackageName();
	}
	
	public static String getAppVersion() {
    	String ret = "unknown version";
		PackageManager packageManager = _activity.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(_activity.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if(packInfo != null) {
			// versionName can itself be null, and then null is returned instead of the default
			// text.
			ret = packInfo.versionName;
		}
		return ret;
	}
	
	public static String getAppVersionNum() {
    	String ret = "unknown versionNum";
		PackageManager packageManager = _activity.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(_activity.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if(packInfo != null) {
			// versionCode is returned as decimal text; for example, 12 becomes "12".
			ret = String.valueOf(packInfo.versionCode);
		}
		return ret;
	}
    
    /**
     * True only when external storage is mounted and the marker file exists in its root directory;
     * each outcome is logged.
     */
    public static boolean getAppDebug() {
    	boolean isDebug = false;
    	String status = Environment.getExternalStorageState();   
    	if(status.equals(Environment.MEDIA_MOUNTED)){
    		try{
    			File file = new File(Environment.getExternalStorageDirectory(),"com_ralrelin_qs_debug.txt");
    			if (file.exists()){
    				isDebug = true;
    				Log.d("cocos2d-x debug info","getAppDebug com_ralrelin_qs_debug.txt exists");
    			}
    		} catch (Exception e) {   
    			e.printStackTrace();   
    		}
    		if(!isDebug) {
    			Log.d("cocos2d-x debug info","getAppDebug com_ralrelin_qs_debug.txt is not exists");
    		}
    	} else {
    		Log.d("cocos2d-x debug info","getAppDebug MEDIA_MOUNTED is not exists");
    	}
    	
    	return isDebug;
    }
}
