package com.melredor.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The init answers, on the main thread: 30 a newer package to download (obj its url), 32 init
 * failed (obj the message).
 */
final class SDKMessageHandler extends Handler {
    final MLSDK sdk;

    SDKMessageHandler(MLSDK sdk) {
        // Bound to the main looper, so messages sent from any thread are handled on the main
        // thread, where dialogs can be shown.
        super(Looper.getMainLooper());
        this.sdk = sdk;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 30) {
            sdk.customDialog(msg.what, (String) msg.obj);
        } else if (msg.what == 32) {
            sdk.customDialog((String) msg.obj);
        }
    }
}
