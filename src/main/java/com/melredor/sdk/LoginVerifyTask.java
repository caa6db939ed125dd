package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.verify.MelreDorToken;
import com.melredor.sdk.verify.MelreDorVerify;

import java.util.Map;

/**
 * Verifies a channel login with the SDK server and hands the token to MLSDK.
 */
final class LoginVerifyTask extends AsyncTask<Map, Void, MelreDorToken> {
    final MLSDK sdk;

    LoginVerifyTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    protected final MelreDorToken doInBackground(Map... data) {
        // Only the first map is verified; any further arguments are ignored.
        return MelreDorVerify.auth(data[0]);
    }

    protected final void onPostExecute(MelreDorToken token) {
        // Back on the main thread, the token goes to MLSDK.
        MLSDK.notifyAuthResult(sdk, token);
    }
}
