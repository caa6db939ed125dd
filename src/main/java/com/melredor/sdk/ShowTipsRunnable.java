package com.melredor.sdk;

import android.widget.Toast;

/**
 * Shows a tip from the SDK server as a toast; runs on the main thread.
 */
final class ShowTipsRunnable implements Runnable {
    /**
     * Only the context is used from the SDK, and it is read when the toast is shown, not when this
     * is posted.
     */
    final MLSDK sdk;
    final String tip;

    ShowTipsRunnable(MLSDK sdk, String tip) {
        this.sdk = sdk;
        this.tip = tip;
    }

    public final void run() {
        Toast.makeText(sdk.getContext(), tip, Toast.LENGTH_LONG).show();
    }
}
