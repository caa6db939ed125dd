/*
 * Holds the result of a channel login check: the no-argument constructor makes a failed result,
 * and the full one makes a successful result that carries the ids, token, flags and extra values.
 */
package com.melredor.sdk.verify;

import java.util.Map;

/**
 * The SDK server's answer to a channel login; an empty token is a failed one.
 */
public class MelreDorToken {
    private boolean suc;
    private String userID;
    private String sdkUserID;
    private String token;
    private String extension;
    private int realNameFlag;
    private int guestFlag;
    private Map<String, String> extraParams;

    /**
     * Every other field stays null or zero, so a failed token has no user id and no token.
     */
    public MelreDorToken() {
        this.suc = false;
    }

    public MelreDorToken(String userID, String sdkUserID, String token, String extension, int realNameFlag,
                         int guestFlag, Map<String, String> extraParams) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.token = token;
        this.extension = extension;
        this.realNameFlag = realNameFlag;
        this.guestFlag = guestFlag;
        this.extraParams = extraParams;
        this.suc = true;
    }

    public boolean isSuc() {
        return this.suc;
    }

    /**
     * Success can be cleared later; AccountTest expects isSuc to be false after a logout, while
     * the token object itself remains.
     */
    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getUserID() {
        return this.userID;
    }

    public String getSdkUserID() {
        return this.sdkUserID;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRealNameFlag() {
        return this.realNameFlag;
    }

    public int getGuestFlag() {
        return this.guestFlag;
    }
}
