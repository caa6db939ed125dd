/*
 * Receives the Manling account login result, marks ManweiSDK as logged in and forwards a parameter
 * map to MLSDK.onLoginResult. Failures are ignored, leaving the state at StateLogin as set by
 * ManweiSDK.login.
 */
package com.melredor.sdk.manling;

import android.util.Log;

import com.manling.account.OnLoginListener;
import com.melredor.sdk.MLSDK;
import com.ss.android.common.lib.EventUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ManweiLoginListener implements OnLoginListener
{
    final ManweiSDK sdk;

    ManweiLoginListener(ManweiSDK sdk) {
        this.sdk = sdk;
    }

    public final void onFailure(int code)
    {
    }

    public final void onSuccess(JSONObject result)
    {
        try {
        		// State is set before parsing, so it stays StateLogined even if a missing
        		// userToken throws below and no result is forwarded.
        		sdk.state = ManweiState.StateLogined;
        		String loginType = result.optString("loginType");
        		Map loginParams = new HashMap();
        		// optString never returns null, so a missing loginType falls to the token branch;
        		// weixin logins pass code and manling instead.
        		if (loginType != null && loginType.equals("weixin")) {
        			String code = result.optString("code");
        			String manling = result.optString("manling");
                    loginParams.put("code", code);
                    loginParams.put("manling", manling);
        		} else {
        			String usertoken = result.getString("userToken");
                    loginParams.put("userToken", usertoken);
                    loginParams.put("manling", "manling");
        		}
                Log.d("Register", "setLogin:" + MLSDK.channle);
                if (MLSDK.isPermission && MLSDK.isContainTouTiao) {
                    EventUtils.setLogin(MLSDK.channle, true);
                }

                MLSDK.getInstance().onLoginResult(loginParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
