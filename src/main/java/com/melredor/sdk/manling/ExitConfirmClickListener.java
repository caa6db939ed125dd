/*
 * Dialog button handler that finishes the activity held by MLSDK and then terminates the whole
 * process with exit status zero.
 */
package com.melredor.sdk.manling;

import android.content.DialogInterface;

import com.melredor.sdk.MLSDK;

final class ExitConfirmClickListener implements DialogInterface.OnClickListener
{
    final ExitPrompt prompt;

    ExitConfirmClickListener(ExitPrompt prompt) {
        this.prompt = prompt;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
    	MLSDK.getInstance().getContext().finish();
        System.exit(0);
    }
}
