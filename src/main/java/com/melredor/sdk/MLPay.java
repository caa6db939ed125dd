package com.melredor.sdk;

import android.app.Activity;

import java.util.Map;

/**
 * The pay plugin (plugin type 2) that a channel implements; MelreDorPay forwards to it.
 */
public interface MLPay {
    boolean isSupportMethod(String method);

    void pay(MLPayParams params);

    /**
     * MelreDorPay calls this right after pay, with the same params and an empty map.
     */
    void toChannelPayExt(Activity activity, MLPayParams params, Map map);
}
