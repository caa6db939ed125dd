package com.melredor.sdk;

import android.content.DialogInterface;

/**
 * The init and download warnings' exit button: finishes the activity, then ends the process.
 */
class InitWarnCloseListener implements DialogInterface.OnClickListener {
    final MLSDK sdk;

    InitWarnCloseListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The activity is finished first, then exit ends the whole process with status 0.
        sdk.getContext().finish();
        System.exit(0);
    }
}
