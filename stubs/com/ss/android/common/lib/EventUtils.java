// Stand-in for ByteDance's analytics events (an analytics service, not rebuilt here): each event is
// logged under the tag "EventUtils" and sent nowhere.
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    private static final String TAG = "EventUtils";

    public static void setLogin(String method, boolean success) {
        Log.i(TAG, "login method=" + method + " success=" + success);
    }

    public static void setRegister(String method, boolean success) {
        Log.i(TAG, "register method=" + method + " success=" + success);
    }

    public static void setAccessAcount(String type, boolean success) {
        Log.i(TAG, "accessAccount type=" + type + " success=" + success);
    }

    public static void setPurchase(String type, String name, String id, int num, String channel, String currency,
                                   boolean success, int amount) {
        Log.i(TAG, "purchase type=" + type + " name=" + name + " id=" + id + " num=" + num + " channel=" + channel
                + " currency=" + currency + " success=" + success + " amount=" + amount);
    }
}
