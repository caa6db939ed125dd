/*
 * Dialog button handler that does nothing, so pressing it only dismisses the dialog and leaves the
 * game running.
 */
package com.melredor.sdk.manling;

import android.content.DialogInterface;

final class ExitContinueClickListener implements DialogInterface.OnClickListener
{
    final ExitPrompt prompt;

    ExitContinueClickListener(ExitPrompt prompt) {
        this.prompt = prompt;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
