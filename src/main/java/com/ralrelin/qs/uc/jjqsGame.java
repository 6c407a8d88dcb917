/*
 * Hosts the game as a Cocos2dxActivity: loads the native library, connects SdkProxy, JniCallBack
 * and GSystem to itself and its GL view in onCreate, and forwards each lifecycle event to the
 * Skynet SDK. The SDK float view is shown on resume and dismissed on pause, and back key presses
 * go to SdkProxy.keyBackDown.
 */
package com.ralrelin.qs.uc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.dornero.android.Skynet;
import com.elvevel.lib.GSystem;

import org.cocos2dx.lib.Cocos2dxActivity;

public class jjqsGame extends Cocos2dxActivity {

	static {
		// Loaded in the static initializer so JniCallBack's native methods can be resolved before
		// any activity code runs.
		System.loadLibrary("elvevel");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// These run after super.onCreate, since getGLSurfaceView needs the view that call creates.
		SdkProxy.setAttachActivity(this);
		JniCallBack.setGLView(this.getGLSurfaceView());
		GSystem.init(this, this.getGLSurfaceView());
		
		Skynet.onCreate(this, savedInstanceState);
	}

	@Override
	protected void attachBaseContext(Context base) {
		Log.i("application", "attachBaseContext");
		// The SDK gets the base context before super.attachBaseContext runs.
		idreamskyAttachBaseContext(base);
		super.attachBaseContext(base);
	}

	private void idreamskyAttachBaseContext(Context base) {
		try {
			ApplicationInfo ai = base.getPackageManager().getApplicationInfo(
					base.getPackageName(), PackageManager.GET_META_DATA);
			if (ai != null) {
				Bundle bundle = ai.metaData;
				if (bundle != null) {
					String appType = bundle.getString("IDREAMSKY_RALRELIN_APPLICATION_TYPE");
					// Only a non-empty IDREAMSKY_RALRELIN_APPLICATION_TYPE meta-data value
					// triggers the SDK attach; a missing app info, meta-data bundle or key skips
					// it without error.
					if (appType != null && !"".equals(appType)) {
						Skynet.attachBaseContext(base, appType);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("application", "no such attachBaseContext data");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		Skynet.onSaveInstanceState(this, outState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Skynet.onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Skynet.onActivityResult(this, requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
		Skynet.onRestart(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		Skynet.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Skynet.onResume(this);
		try {
			Skynet.showFloatView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		Skynet.onPause(this);
		try {
			Skynet.dismissFloatView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		Skynet.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Skynet.onDestroy(this);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			SdkProxy.keyBackDown();
		}
			
		// Returns false for every key and never calls super.onKeyDown, so no key is marked as
		// handled here.
		return false;
	}
}
