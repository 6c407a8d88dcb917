/*
 * Forwards SDK results from Java into native code by wrapping each native call in a Runnable
 * queued on the registered GLSurfaceView, so the native handlers run on that view's GL thread
 * instead of the caller's thread. setGLView must be called before any forwarding method, since
 * each one dereferences the stored view without a null check.
 */
package com.ralrelin.qs.uc;

import android.opengl.GLSurfaceView;

public class JniCallBack
{
	/**
	 * Shared by every forwarding method below; jjqsGame.onCreate sets it from the activity's GL
	 * surface view.
	 */
	private static GLSurfaceView s_glView = null;
	
	public static void setGLView(GLSurfaceView glView)
	{
		s_glView = glView;
	}
	
	public static void initResult(final int initCode)
	{
		// Arguments are final so the anonymous Runnable can capture them; the call returns at once
		// and the native handler runs later, in queue order with other queued events.
		s_glView.queueEvent( new Runnable() {
			@Override
			public void run() {
				nativeInitResult(initCode);
			}
		});
	}
	
	public static  void  exitPlatform()
	{
		s_glView.queueEvent( new Runnable() {
			@Override
			public void run() {
				nativeExitPlatform();
			}
		});
	}
	
	public static  void  logout()
	{
		s_glView.queueEvent( new Runnable() {
			@Override
			public void run() {
				nativeLogout();
			}
		});
	}
	
	public static  void  loginResult(final int result, final String state)
	{
		s_glView.queueEvent( new Runnable() {
			@Override
			public void run() {
				nativeLoginResult(result, state);
			}
		});
	}
	
	public static void loginSuccess(final String sessionId, final String userId, final String userName)
	{
		s_glView.queueEvent( new Runnable() {
			@Override
			public void run() {
				nativeLoginSuccess(sessionId, userId, userName);
			}
		});
	}
	
	public static void loginError(final int errorCode, final String message)
	{
		s_glView.queueEvent( new Runnable() {
			@Override
			public void run() {
				nativeLoginError(errorCode, message);
			}
		});
	}
	
	public static void payResult(final int result, final String state)
	{
		s_glView.queueEvent( new Runnable() {
			@Override
			public void run() {
				nativePayResult(result, state);
			}
		});
	}
	
	public static void quitResult(final int result)
	{
		s_glView.queueEvent( new Runnable() {
			@Override
			public void run() {
				nativeQuitResult(result);
			}
		});
	}
	
	/**
	 * Implemented in the native library loaded by jjqsGame's static initializer; within this class
	 * each is only invoked from inside a queued Runnable.
	 */
	public static native void nativeInitResult(int initCode);
	public static native void nativeExitPlatform();
	public static native void nativeLogout();
	public static native void nativeLoginResult(int result, String state);
	public static native void nativeLoginSuccess(String sessionId, String userId, String userName);
	public static native void nativeLoginError(int errorCode, String message);
	public static native void nativePayResult(int result, String state);
	public static native void nativeQuitResult(int result);
}
