/*
 * Bridges the game to the Skynet login and payment SDK and the DsStateV2API analytics API. Public
 * static entry points post their work to the attached activity's UI thread, call the SDK, and
 * report outcomes through JniCallBack, which passes them on to the GL thread. setAttachActivity
 * must run first: it stores the activity used by every method and starts SDK initialization. A
 * Login request made before initialization succeeds is remembered in the shared needLogin flag and
 * replayed by the init success callback once isInit is true.
 */
package com.ralrelin.qs.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.widget.Toast;

import com.dsstate.v2.DsStateV2API;
import com.dsstate.v2.vo.ItemMoneyVo;
import com.dsstate.v2.vo.ItemVo;
import com.dsstate.v2.vo.MoneyVo;
import com.dsstate.v2.vo.RequestVo;
import com.dornero.android.ChargeCallback;
import com.dornero.android.Skynet;
import com.dornero.android.SkynetSettings;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SdkProxy {
	private static Activity s_attachActivity = null;
	
	public static void setAttachActivity(Activity activity){
		s_attachActivity = activity;
        // Initialization starts as soon as the activity is attached, so the activity must already
        // be non-null when passed in.
        InitSdk();
	}
	
	/**
	 * Set by Login when the SDK is not ready yet; the init success callback clears it after
	 * issuing the deferred login.
	 */
	private static Boolean needLogin = false;
	private static Boolean isInit = false;
	/**
	 * Back-press counter and timestamp used only by keyBackDown's double-press exit check.
	 */
	private static int backDownNum = 0;
	private static long lastBackTime = 0L;  

	public static void InitSdk() {
		Skynet.setInitListener(new Skynet.InitListener() {
			@Override
			public void onSuccess() {
				isInit = true;
				if (needLogin) {
					// Login posts another Runnable to the UI thread, where isInit is now true, so
					// the login view is shown instead of the request being deferred again.
					Login(false);
					needLogin = false;
				}
			}

			@Override
			public void onError(String error) {
				// On failure isInit stays false, so later Login calls only set needLogin and never
				// open the login view.
				showDialog("sdk初始化失败");
			}
		});
	
		SkynetSettings skynetSettings = new SkynetSettings("YOUR_APP_ID",
				"YOUR_APP_KEY");
		HashMap<String, Object> params = skynetSettings.getParams();
		params.put("UC_CP_ID", "YOUR_UC_CP_ID");
		params.put("UC_APP_GAME_ID", "YOUR_UC_APP_GAME_ID");
		Skynet.initialize(s_attachActivity, skynetSettings);
	}

	public static void disposeSdk() {
	}

	/**
	 * Requires the attached activity to be a Cocos2dxActivity; any other activity makes this cast
	 * throw ClassCastException.
	 */
	public static void showDialog(final String message) {
		((Cocos2dxActivity) s_attachActivity).showDialog("提 示", message);
	}

	public static void SetScreenOrientation(final int isLandscape) {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public static void SetDebugMode(final int isDebugMode) {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void SetExitPlatformListener() {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void SetLogoutListener() {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	
	/**
	 * One shared listener, reinstalled before each login, logout and account switch so SDK
	 * callbacks always reach it. Cancel maps to loginError 200, a login error to 201, and logout
	 * to JniCallBack.logout; any other code is ignored.
	 */
	private static Skynet.LoginListener loginListener = new Skynet.LoginListener() {  
		  
	    @Override
	    public void onCallBack(int code) {  
	        if (code == USER_CANCEL) {        // 取消登录  
	            JniCallBack.loginError(200, "用户取消登陆");
	        } else if (code == USER_LOGOUT) { //　退出  
	        	JniCallBack.logout();
	    	} else if (code == USER_ERROR) { //登入失败  
	    		JniCallBack.loginError(201, "用户登入失败");
	        }  
	    }  
	    
	    @Override
	    public void onUserLoggedIn(Bundle bundle) {  
	    	// loginSuccess receives session_id as its session id, an empty string as its user id,
	    	// and open_id as its user name.
	    	String username = bundle.getString("open_id");
	        String token = bundle.getString("session_id");
	        
	        // A first login and an account switch report success identically; any other login code
	        // reports nothing, yet the float view below is still shown.
	        int loginCode = bundle.getInt("login_code"); 
	        if (USER_LOGIN == loginCode)
	        {
	        	JniCallBack.loginSuccess(token, "", username);
	        }
	        else if (USER_SWITCH_ACCOUNT == loginCode)
	        {
	        	JniCallBack.loginSuccess(token, "", username);
	        }
	        
	        // A failure to show the float view is only printed, so it cannot disturb the login
	        // result already queued for native code.
	        try {
				Skynet.showFloatView(s_attachActivity);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	}; 
	
	public static void Login(final boolean autologin) {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked on the UI thread when the Runnable runs, not when Login is called.
				if (isInit) {
					Skynet.setLoginListener(loginListener);
					Skynet.showLoginView(s_attachActivity, "");
				} else {
					needLogin = true;
				}
			}
		});
	}

	public static void Logout(final int isNotify) {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Installing the listener first means any callback produced by the logout reaches
				// loginListener.
				Skynet.setLoginListener(loginListener);
				try {
					Skynet.logout(s_attachActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void SetLoginInfo(final String roleId, final String roleName,
			final String roleLevel, final String serverId,
			final String serverName, final String balance,
			final String vipLevel, final String partyName) {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bundle staticsData = new Bundle();
				// Empty strings are skipped so the bundle holds only keys with values; a null
				// argument is not equal to "" and is stored as a null value. Example: roleId
				// "1001" and roleName "" give a bundle with just roleId.
				if (!"".equals(roleId)) {
					staticsData.putString("roleId",
							roleId);
				}
				if (!"".equals(roleName)) {
					staticsData.putString(
							"roleName", roleName);
				}
				if (!"".equals(roleLevel)) {
					staticsData.putString(
							"roleLevel", roleLevel);
				}
				if (!"".equals(serverId)) {
					staticsData.putString(
							"serverId", serverId);
				}
				if (!"".equals(serverName)) {
					staticsData.putString(
							"serverName",
							serverName);
				}
				if (!"".equals(balance)) {
					staticsData.putString("balance",
							balance);
				}
				if (!"".equals(vipLevel)) {
					staticsData.putString(
							"vipLevel", vipLevel);
				}
				if (!"".equals(partyName)) {
					staticsData.putString(
							"partyName", partyName);
				}

				Skynet.setExtraBundle(staticsData);
			}
		});
	}

	/**
	 * Copies the integers unchanged into a MoneyVo and reports it to DsStateV2API on the UI
	 * thread; no value is checked here.
	 */
	public static void MoneyFlow(final int afterMoney, final int money,
			final int reason, final int addOrReduce, final int moneyType,
			final int level) {
		s_attachActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MoneyVo entity = new MoneyVo();

				entity.setAfterMoney(afterMoney);
				entity.setiMoney(money);
				entity.setReason(reason);
				entity.setAddOrReduce(addOrReduce);
				entity.setiMoneyType(moneyType);
				entity.setLevel(level);

				DsStateV2API.MoneyFlow(entity);
			}
		});
	}

	/**
	 * Same pattern as MoneyFlow, using an ItemVo for item count changes.
	 */
	public static void ItemFlow(final int goodsType, final int goodsId,
			final int afterCount, final int count, final int reason,
			final int addOrReduce) {
		s_attachActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ItemVo entity = new ItemVo();

				entity.setiGoodsType(goodsType);
				entity.setiGoodsId(goodsId);
				entity.setAfterCount(afterCount);
				entity.setCount(count);
				entity.setReason(reason);
				entity.setAddOrReduce(addOrReduce);

				DsStateV2API.ItemFlow(entity);
			}
		});
	}

	/**
	 * Same pattern for an item bought with money, combining item and money fields in one
	 * ItemMoneyVo.
	 */
	public static void ItemMoneyFlow(final int goodsType, final int goodsId,
			final int count, final int money, final int moneyType,
			final int level) {

		s_attachActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 购买道具
				ItemMoneyVo entity = new ItemMoneyVo();

				entity.setiGoodsType(goodsType);
				entity.setiGoodsId(goodsId);
				entity.setCount(count);
				entity.setiMoney(money);
				entity.setiMoneyType(moneyType);
				entity.setLevel(level);

				DsStateV2API.ItemMoneyFlow(entity);
			}
		});
	}

	public static void LoadingCompleted(final int loadingTime) {
		s_attachActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 游戏加载完成
				DsStateV2API.LoadingCompleted(loadingTime);
			}
		});

	}

	/**
	 * Builds a RequestVo from the server, zone, role, level and user id and reports entry into the
	 * game.
	 */
	public static void EnterCompletedFlow(final String serverId,
			final String zoneId, final String roleId, final int level,
			final String userId) {
		s_attachActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 进入游戏
				RequestVo entity = new RequestVo();

				entity.setGameSvrId(serverId);
				entity.setZoneId(zoneId);
				entity.setRoleId(roleId);
				entity.setLevel(level);
				entity.setvGameUsersid(userId);

				DsStateV2API.EnterCompletedFlow(entity);

			}
		});
	}

	public static void SwitchAccount() {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Skynet.setLoginListener(loginListener);
				Skynet.changeAccount(s_attachActivity, "");
			}
		});
	}

	public static void Pay(final String orderId, final String productId,
			final String productName, final int productPrice,
			final String payDescription) {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The SDK receives productId, price, productName, then orderId and an empty
				// string, in that order; the charge callback forwards its result code and message
				// unchanged to native code.
				Skynet.purchaseProduct(productId, productPrice, productName, orderId, "", new ChargeCallback() {
					@Override
					public void onChargeResult(int result, String message) {
						JniCallBack.payResult(result, message);
					}
				});
			}
		});
	}

	public static void Quit() {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both exit paths report 0, so native code cannot tell a confirmed exit from one
				// with no confirm dialog.
				Skynet.exit(s_attachActivity, new Skynet.OnGameExitCallBack() {
					@Override
					public void onGameExit() {
						JniCallBack.quitResult(0);
					}

					@Override
					public void onNoConfirmDialogExit() {
						JniCallBack.quitResult(0);
					}
				});
			}
		});
	}

	public static void EnterUserCenter() {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Skynet.showDashboard(s_attachActivity, new Skynet.OnCallBack() {
					@Override
					public void onComplete() {
						// Closing the dashboard is reported to native code as exitPlatform.
						JniCallBack.exitPlatform();
					}
				});
			}
		});
	}

	public static void ShowToolBar(final int place) {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Errors are only printed, so a failed show or hide leaves the game running
				// unchanged.
				try {
					Skynet.showFloatView(s_attachActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void HideToolBar() {
		s_attachActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Skynet.dismissFloatView(s_attachActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void keyBackDown() {
		// Unlike the other entry points this runs on the caller's thread; jjqsGame.onKeyDown calls
		// it from the activity's key handling.
		Skynet.exit(s_attachActivity, new Skynet.OnGameExitCallBack() {
			@Override
			public void onGameExit() {
				// Sends the user to the home screen before finishing and killing the process.
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				s_attachActivity.startActivity(startMain);
				s_attachActivity.finish();
				Process.killProcess(Process.myPid());
			}

			@Override
			public void onNoConfirmDialogExit() {
				// a second back press within 3 seconds exits the game
				long newTime = System.currentTimeMillis();   
		        // Example: a first press sees a gap of at least 3000 ms, so backDownNum is 0 and a
		        // toast is shown; a second press 1500 ms later makes it 1 and the game exits; a
		        // press 4000 ms later resets it to 0 and shows the toast again.
		        if (newTime - lastBackTime < 3000) {  
		        	backDownNum++;  
		        } else {  
		        	backDownNum = 0;  
		        }  
		        lastBackTime = newTime;  
		      
		        if (backDownNum == 0) {  
		        	Toast.makeText(s_attachActivity, "再按一次后退键退出游戏", Toast.LENGTH_SHORT).show();  
		        } else {  
		        	s_attachActivity.finish();
					Process.killProcess(Process.myPid());
		        }  
			}
		});
	}
}
