package com.melredor.sdk;

import android.content.DialogInterface;

/**
 * The download warning's quit button: finishes the activity, then ends the process.
 */
final class DownloadWarnCloseListener implements DialogInterface.OnClickListener {
    final MLSDK sdk;

    DownloadWarnCloseListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    public final void onClick(DialogInterface dialog, int which) {
        sdk.getContext().finish();
        System.exit(0);
    }
}
