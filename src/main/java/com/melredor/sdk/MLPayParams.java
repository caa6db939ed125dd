/*
 * Holds one purchase as plain fields with getters and setters. MelreDorPay.toGetOrder reads each
 * field into its order request and turns the int fields into decimal strings. String fields stay
 * null and int fields stay 0 until they are set.
 */
package com.melredor.sdk;

/**
 * One purchase as the page asks for it through openCharge; price is in cents.
 */
public class MLPayParams {
    /**
     * toGetOrder copies each getter without checks, so an unset string field is sent as a null
     * value in the order map.
     */
    private String productId;
    private String productName;
    private String productDesc;
    private int buyNum;
    private int coinNum;
    private String extension;
    /**
     * Price is in cents, so an amount of 6.00 is stored as 600 and sent as "600".
     */
    private int price;
    private String roleId;
    /**
     * This is an int here, while MLUserExtraData keeps its roleLevel as a String.
     */
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * vip is a String and goes into the order unchanged, unlike the int fields.
     */
    private String vip;

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getBuyNum() {
        return this.buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return this.coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return this.roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return this.serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return this.serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return this.vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
