/*
 * A user plugin that does nothing: every call returns at once, and no method is reported as
 * supported.
 */
package com.melredor.sdk.impl;

import com.melredor.sdk.MLAdData;
import com.melredor.sdk.MLUser;
import com.melredor.sdk.MLUserExtraData;

/**
 * The user plugin when the plugin config names none: it supports no method and does nothing.
 */
public class MLSimpleDefaultUser implements MLUser {

    /**
     * Answering false makes callers that check for support take their own path; AppShellTest shows
     * this for the back key, which then opens the activity's own exit dialog.
     */
    public boolean isSupportMethod(String method) {
        return false;
    }

    public void login() {
    }

    public void loginCustom(String loginParams) {
    }

    public void loginResponse(String response) {
    }

    public void switchLogin() {
    }

    public void logout() {
    }

    public void exit() {
    }

    public void showAccountCenter() {
    }

    public void submitExtraData(MLUserExtraData data) {
    }

    public void postGiftCode(String giftCode) {
    }

    public void customExtraData(String extraData) {
    }

    public void customAdExtraData(MLAdData data) {
    }
}
