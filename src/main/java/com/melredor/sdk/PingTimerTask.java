package com.melredor.sdk;

import java.util.TimerTask;

/**
 * Fires once, a ping interval after the role entered the game, and starts the pending ping task.
 */
final class PingTimerTask extends TimerTask {
    final MLSDK sdk;

    PingTimerTask(MLSDK sdk) {
        this.sdk = sdk;
    }

    public final void run() {
        // Runs on the Timer's thread, not the main thread.
        MLSDK.startPendingTask(sdk);
    }
}
