/*
 * Callbacks the game implements to receive init, login, pay, auth, logout, switch-account and
 * custom-data results. Two methods instead serve requests from the SDK: onBitmap returns a bitmap,
 * and onScreenCapturer receives a capture callback.
 */
package com.melredor.sdk;

import android.graphics.Bitmap;

import com.melredor.sdk.verify.MelreDorToken;

import java.util.Map;

/**
 * The game's listener for the SDK's results, registered with MLSDK.setSDKListener.
 */
public interface MelreDorListener {
    void onInitResult(MLInitResult result);

    void onResult(int code, String msg);

    void onPayResult(MLPayResult result);

    void onAuthResult(MelreDorToken token);

    Bitmap onBitmap();

    /**
     * There are two overloads, one without data and one that carries a map.
     */
    void onSwitchAccount();

    void onSwitchAccount(Map data);

    void onLogout();

    void onCustomData(String data);

    void onLoginResult(Map data);

    void onScreenCapturer(IScreenCapturerCallBack callBack);
}
