package com.melredor.sdk;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * The init warning's retry button: asks the SDK server for the config again.
 */
final class InitWarnListener implements DialogInterface.OnClickListener {
    final MLSDK sdk;

    InitWarnListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * A fresh task each time, since an AsyncTask runs only once; the thread pool lets retries
     * overlap.
     */
    public final void onClick(DialogInterface dialog, int which) {
        (new InitConfigTask(sdk)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
