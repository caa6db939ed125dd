/*
 * MLPay plugin that hands payment calls to the ManweiSDK singleton; the activity passed to the
 * constructor is not kept, and every method name is reported as supported.
 */
package com.melredor.sdk.manling;

import android.app.Activity;

import com.melredor.sdk.MLPay;
import com.melredor.sdk.MLPayParams;

import java.util.Map;

public class ManweiPay implements MLPay {
    public ManweiPay(Activity context) {
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void pay(MLPayParams params) {
        ManweiSDK.getInstance().pay(params);
    }

    @Override
    public void toChannelPayExt(Activity activity, MLPayParams params, Map map) {
        ManweiSDK.getInstance().toChannelPayExt(activity, params, map);
    }
}
