package com.melredor.sdk;

/**
 * The user plugin (plugin type 1) that a channel implements; UMLUser forwards to it.
 */
public interface MLUser {
    /**
     * MLPluginFactory builds the plugin with one Activity argument, so an implementation needs
     * that constructor.
     */
    boolean isSupportMethod(String method);

    void login();

    void loginCustom(String loginParams);

    void loginResponse(String response);

    void switchLogin();

    void logout();

    void exit();

    void showAccountCenter();

    void submitExtraData(MLUserExtraData data);

    void postGiftCode(String giftCode);

    void customExtraData(String extraData);

    void customAdExtraData(MLAdData data);
}
