package com.melredor.sdk;

import android.content.DialogInterface;

/**
 * The guest notice's confirm button: the dialog closes itself, nothing more.
 */
final class GuestWarnListener implements DialogInterface.OnClickListener {
    final MLSDK sdk;

    GuestWarnListener(MLSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Left empty; the dialog still dismisses itself after the click.
     */
    public final void onClick(DialogInterface dialog, int which) {
    }
}
