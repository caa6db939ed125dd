/*
 * Runnable that builds and shows an exit confirmation dialog on the MLSDK activity; ManweiSDK.exit
 * posts it to the main thread.
 */
package com.melredor.sdk.manling;

import android.app.AlertDialog;

import com.melredor.sdk.MLSDK;

final class ExitPrompt implements Runnable
{
    final ManweiSDK sdk;

    ExitPrompt(ManweiSDK sdk) {
        this.sdk = sdk;
    }

    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MLSDK.getInstance().getContext());
        builder.setTitle("\u9000\u51fa\u786e\u8ba4");
        builder.setMessage("\u73b0\u5728\u8fd8\u65e9\uff0c\u8981\u4e0d\u8981\u518d\u73a9\u4e00\u4f1a\uff1f");
        builder.setCancelable(true);
        // The positive button only closes the dialog, while the neutral button finishes the
        // activity and exits the process.
        builder.setPositiveButton("\u597d\u5427", new ExitContinueClickListener(this));
        builder.setNeutralButton("\u4e00\u4f1a\u518d\u73a9", new ExitConfirmClickListener(this));
        builder.create().show();
    }
}
