package com.melredor.sdk;

import android.content.DialogInterface;

/**
 * The real-name notice's cancel button: the dialog closes itself, nothing more.
 */
final class RealNameWarnCloseListener implements DialogInterface.OnClickListener {
    final MLSDK sdk;

    RealNameWarnCloseListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Left empty; the dialog still dismisses itself after the click.
     */
    public final void onClick(DialogInterface dialog, int which) {
    }
}
