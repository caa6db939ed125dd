/*
 * Sends one role event off the main thread, adding the access token to its map, and logs the
 * server's answer, which is null when the server cannot be reached, back on the main thread.
 */
package com.melredor.sdk;

import android.os.AsyncTask;
import android.util.Log;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.Map;

/**
 * Posts one role event to the SDK server.
 */
final class SubmitExtraDataTask extends AsyncTask<MLUserExtraData, Void, String> {
    final MLSDK sdk;

    SubmitExtraDataTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Only data[0] is read, so a call with no event throws.
     */
    protected final String doInBackground(MLUserExtraData... data) {
        Map<String, String> params = data[0].getMapUserExtraData();
        params.put("accessToken", sdk.getAccessToken());
        return MLHttpUtils.postSigned("/v2/User/SubmitExtraData", params);
    }

    protected final void onPostExecute(String result) {
        Log.d(MLSDK.logTag, "submitExtraData: " + result);
    }
}
