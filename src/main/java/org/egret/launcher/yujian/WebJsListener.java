package org.egret.launcher.yujian;

/**
 * Callbacks for calls arriving from page script through PhoneManLing; implementations are invoked
 * on that bridge's thread.
 */
public interface WebJsListener {
    public void getPhoneParam(String param);

    public void reload();

    public void openLogin(String param);

    public void logout(String param);

    public void switchAccount(String param);

    public void openCharge(String param1,String param2);

    public void userCenter(String param);

    public void submitExtraData(String param1,String param2);
}
