package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.Map;

/**
 * Posts the role data kept for the ping to the SDK server; MLSDK.http_Ping reads the answer.
 */
final class PingTask extends AsyncTask<String, Void, String> {
    final MLSDK sdk;

    PingTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    protected final String doInBackground(String... args) {
        MLUserExtraData data = sdk.pendingExtraData;
        if (data == null) {
            // No role data means no request; onPostExecute still hands null to http_Ping.
            return null;
        }
        Map<String, String> params = data.getMapUserExtraData();
        // The token is read at each ping, so a newer token goes out after a relogin.
        params.put("accessToken", sdk.getAccessToken());
        return MLHttpUtils.postSigned("/v2/User/Ping", params);
    }

    protected final void onPostExecute(String result) {
        sdk.http_Ping(result);
    }
}
