package com.melredor.sdk.manling;

import android.app.Activity;

import com.melredor.sdk.MLAdData;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUser;
import com.melredor.sdk.MLUserExtraData;

/**
 * User plugin that forwards to the ManweiSDK singleton; creating it inits the channel SDK. The
 * channel has no account center, custom login, gift codes or custom data.
 */
public class ManweiUser implements MLUser {
    public ManweiUser(Activity context) {
        // This reads MLSDK's params, so they must be loaded before this plugin is created. Each
        // construction inits the channel SDK again.
        ManweiSDK.getInstance().initSDK(context, MLSDK.getInstance().getSDKParams());
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Only exit and loginResponse are reported as supported; the other methods that forward
        // are not listed.
        return "exit".equals(method) || "loginResponse".equals(method);
    }

    @Override
    public void login() {
        ManweiSDK.getInstance().login();
    }

    @Override
    public void loginCustom(String loginParams) {
    }

    @Override
    public void loginResponse(String response) {
        ManweiSDK.getInstance().loginResponse(response);
    }

    /**
     * Logs the current account out, opens the channel's login and has the game start again.
     */
    @Override
    public void switchLogin() {
        // The order matters: the old account is logged out before the channel login opens, and
        // MLSDK hears of the switch last.
        ManweiSDK.getInstance().logout(1);
        ManweiSDK.getInstance().login();
        MLSDK.getInstance().onSwitchAccount();
    }

    @Override
    public void logout() {
        ManweiSDK.getInstance().logout(1);
    }

    @Override
    public void exit() {
        ManweiSDK.getInstance().exit();
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void submitExtraData(MLUserExtraData data) {
        ManweiSDK.getInstance().submitExtraData(data);
    }

    @Override
    public void postGiftCode(String giftCode) {
    }

    @Override
    public void customExtraData(String extraData) {
    }

    @Override
    public void customAdExtraData(MLAdData data) {
    }
}
