/*
 * Adapts MLSDK to the Manling account and payment SDKs, tracking progress in a ManweiState that
 * goes from default to inited after setup, to login when the login screen opens and to logined on
 * success. Login before setup only runs setup, so it must be called again. Analytics calls run
 * only when MLSDK.isPermission and isContainTouTiao are both true.
 */
package com.melredor.sdk.manling;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.manling.account.MelreDor;
import com.melredor.MelreDorPay;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.MLUserExtraData;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ManweiSDK
{
	private static ManweiSDK instance;
	private Activity activity;
	ManweiState state = ManweiState.StateDefault;
	String tag = "MANWESDK";
	/**
	 * Static, so the TeaAgent resume from setup fires once per process even if setup runs again.
	 */
	private static boolean firstResume = true;

	private ManweiSDK() {
	}

	private void setupSdk(Activity activity) {
		this.activity = activity;
		MLSDK.getInstance().setActivityCallback(new SdkActivityCallback(this));
		if (firstResume) {
			Log.e(this.tag, "onResume");
			firstResume = false;
			if (MLSDK.isPermission && MLSDK.isContainTouTiao) {
				TeaAgent.onResume(MLSDK.getInstance().getContext());
			}
		}
		this.state = ManweiState.StateInited;
		MLSDK.getInstance().onResult(1, "init success");
	}

	public static ManweiSDK getInstance() {
		if (instance == null) {
			instance = new ManweiSDK();
		}
		return instance;
	}

	public void exit() {
		MLSDK.getInstance().runOnMainThread(new ExitPrompt(this));
	}

	public void initSDK(Activity activity, MLSDKParams params)
	{
		this.setupSdk(activity);
	}

	public boolean isInited() {
		// Ordinal comparison relies on the declaration order of ManweiState; StateLogin and
		// StateLogined also count as inited.
		return this.state.ordinal() >= ManweiState.StateInited.ordinal();
	}

	public boolean isLogined() {
		return this.state.ordinal() >= ManweiState.StateLogined.ordinal();
	}

	public void login() {
		if (!isInited()) {
			setupSdk(MLSDK.getInstance().getContext());
			return;
		}
		Activity curActivity = MLSDK.getInstance().getContext();
		boolean isTop = false;
		if (curActivity != null) {
			ActivityManager aManager=(ActivityManager)MLSDK.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
			// Reads only the top task's top activity; a class name containing account.Login means
			// the Manling login screen is already in front.
			ComponentName cn=aManager.getRunningTasks(1).get(0).topActivity;
			Log.d("classname","isTopActivity = "+cn.getClassName());
			boolean isTopActivity=cn.getClassName().contains("account.Login");
			Log.d("classname","isTop = "+isTopActivity);
			isTop = isTopActivity;
		}
		// The login screen is already showing
		if (isTop) {
			return;
		}

		state = ManweiState.StateLogin;
		// Uses the activity stored by setupSdk, not the current MLSDK context read above.
		MelreDor.Login(activity, new ManweiLoginListener(this));
	}

	public void loginResponse(String response) {
		try {
			Log.d("Register", "Register:" + MLSDK.channle);
			if (MLSDK.isPermission && MLSDK.isContainTouTiao) {
				JSONObject obj = new JSONObject(response);
				// optInt yields 0 when regFlag is absent, so only an explicit value of 1 records a
				// registration.
				int regFlag = obj.optInt("regFlag");
				Log.d("Register", "Register:" + regFlag);
				if (regFlag == 1) {
					EventUtils.setRegister(MLSDK.channle, true);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void logout(int state) {
		// Only state 1 from a logged-in session drops back to StateInited and notifies MLSDK; any
		// other value is ignored.
		if (isLogined() && state == 1) {
			this.state = ManweiState.StateInited;
			MLSDK.getInstance().onLogout();
		}
	}

	/**
	 * Records purchase analytics only; order creation goes through toChannelPayExt.
	 */
	public void pay(MLPayParams params) {
		Log.e(this.tag, "pay");
		if (MLSDK.isPermission && MLSDK.isContainTouTiao) {
			EventUtils.setAccessAcount("zhifubao", true);
			// Price is divided by 100 before reporting, so 600 is sent as 6.
			EventUtils.setPurchase("zhifibao",
					params.getProductName(),
					params.getProductId(),
					params.getBuyNum(),
					"zhifubao",
					params.getProductName(),
					true, params.getPrice() / 100);
		}
	}

	public void submitExtraData(MLUserExtraData data) {
		String servName = "";
		Log.e(this.tag, "submitExtraData");
		if (data.getServerName() != null && (data.getServerName().length() > 0)) {
			servName = "serverName:" + data.getServerName();
		} else {
			Map<String, String> dataMap = data.getMapUserExtraData();
			String serverId = dataMap.get("serverId");
			Log.d(this.tag, "serviceId:" + serverId);
			String roleId = dataMap.get("roleId");
			servName = "roleId:" + roleId;
		}

		Log.d(this.tag, servName);
	}

	public void toChannelPayExt(Activity activity, MLPayParams params, Map map) {
		MelreDorPay.getInstance().toGetOrder(activity, params, map);
	}
}
