package com.melredor.sdk;

import android.content.DialogInterface;

/**
 * The real-name notice's confirm button: the dialog closes itself, nothing more.
 */
final class RealNameWarnListener implements DialogInterface.OnClickListener {
    final MLSDK sdk;

    RealNameWarnListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Left empty; the dialog still dismisses itself after the click.
     */
    public final void onClick(DialogInterface dialog, int which) {
    }
}
