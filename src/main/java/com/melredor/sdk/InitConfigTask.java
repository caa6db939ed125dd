/*
 * Runs the signed init request on a background thread with the visit count from sdk.getVists. It
 * passes the raw answer to sdk.postInit on the main thread.
 */
package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the SDK server for the init config; MLSDK.postInit reads the answer.
 */
final class InitConfigTask extends AsyncTask<Void, Void, String> {
    final MLSDK sdk;

    InitConfigTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    protected final String doInBackground(Void... args) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("visits", String.valueOf(sdk.getVists()));
        // The request time is stored in whole seconds, so 12345 ms gives 12. It is set just before
        // the request goes out.
        sdk.requestTime = System.currentTimeMillis() / 1000;
        return MLHttpUtils.postSigned("/v2/Sdk/Init", params);
    }

    protected final void onPostExecute(String result) {
        sdk.postInit(result);
    }
}
