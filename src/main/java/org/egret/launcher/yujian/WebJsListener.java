/*
 * Receives the page's bridge calls from PhoneManLing. callbackId identifies which page callback to
 * answer, and param strings arrive unparsed.
 */
package org.egret.launcher.yujian;

public interface WebJsListener {
    public void getPhoneParam(String callbackId);

    public void reload();

    public void openLogin(String callbackId);

    public void logout(String callbackId);

    public void switchAccount(String callbackId);

    public void openCharge(String callbackId,String param);

    public void userCenter(String callbackId);

    public void submitExtraData(String callbackId,String param);
}
