package com.melredor.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the notice of a 302 ping answer; with closeFlag its button quits the game, else it only
 * closes the notice.
 */
final class PingNoticeRunnable implements Runnable {
    final MLSDK sdk;

    PingNoticeRunnable(MLSDK sdk) {
        this.sdk = sdk;
    }

    public final void run() {
        // Read once, so the button keeps the flag the notice was shown with even if closeFlag
        // changes later.
        final boolean quit = sdk.closeFlag;
        sdk.dialogBuilder = new AlertDialog.Builder(sdk.getContext());
        sdk.dialogBuilder.setTitle(sdk.pingTitle);
        sdk.dialogBuilder.setMessage(sdk.pingMessage);
        // Not cancelable, so only the button closes the notice.
        sdk.dialogBuilder.setCancelable(false);
        sdk.dialogBuilder.setPositiveButton(sdk.pingButtonId, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (quit) {
                    sdk.getContext().finish();
                    System.exit(0);
                }
            }
        });
        sdk.dialog = sdk.dialogBuilder.create();
        sdk.dialog.show();
    }
}
