/*
 * Lazily created singleton that wraps the user plugin from MLPluginFactory, falling back to
 * MLSimpleDefaultUser when none loads. Each call returns silently until init has run, then
 * forwards to the plugin; login waits for the MLSDK public key.
 */
package com.melredor.sdk.plugin;

import android.os.Handler;

import com.melredor.sdk.MLAdData;
import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUser;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.impl.MLSimpleDefaultUser;

public class UMLUser
{
	private static UMLUser instance;
	private MLUser user;

	protected UMLUser() {
	}

	public static UMLUser getInstance() {
		if (instance == null) {
			instance = new UMLUser();
		}
		return instance;
	}

	public void customAdExtraData(MLAdData data) {
		if (user == null) {
			return;
		}
		user.customAdExtraData(data);
	}

	public void customExtraData(String extraData) {
		if (user == null) {
			return;
		}
		user.customExtraData(extraData);
	}

	public void exit() {
		if (user == null) {
			return;
		}
		user.exit();
	}

	/**
	 * After init the field is never null, so the guards in the other methods only matter for calls
	 * made before init.
	 */
	public void init() {
		// 1 is the user plugin type
		user = (MLUser) MLPluginFactory.getInstance().initPlugin(1);
		if (user == null) {
			user = new MLSimpleDefaultUser();
		}
	}

	public boolean isSupport(String method) {
		boolean result = false;
		if (user != null) {
			result = user.isSupportMethod(method);
		}
		return result;
	}

	public void login() {
		if (user == null) {
			return;
		}
		String publicKey = MLSDK.getInstance().getPublicKey();
		if (publicKey == null) {
			// Retry later until the public key is available
			new Handler().postDelayed(new DelayedLoginTask(this), 1000);
		} else {
			user.login();
		}
	}

	/**
	 * Passes a caller-built parameter string to loginCustom, without the public key wait used by
	 * login().
	 */
	public void login(String loginParams) {
		if (user == null) {
			return;
		}
		user.loginCustom(loginParams);
	}

	public void loginResponse(String response) {
		if (user == null) {
			return;
		}
		user.loginResponse(response);
	}

	public void logout() {
		if (user == null) {
			return;
		}
		user.logout();
	}

	public void postGiftCode(String giftCode) {
		if (user == null) {
			return;
		}
		user.postGiftCode(giftCode);
	}

	public void showAccountCenter() {
		if (user == null) {
			return;
		}
		user.showAccountCenter();
	}

	public void submitExtraData(MLUserExtraData data) {
		if (user == null) {
			return;
		}
		user.submitExtraData(data);
		// The extra data goes to the plugin first and then also to MLSDK itself.
		MLSDK.getInstance().submitExtraData(data);
	}

	public void switchLogin() {
		if (user == null) {
			return;
		}
		user.switchLogin();
	}
}
