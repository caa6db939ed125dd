package com.melredor.sdk;

import android.os.AsyncTask;

/**
 * One step of the ping cycle: pings now and comes back after the interval that the last answer
 * gave. MLSDK removes it on a new login and on destroy.
 */
final class PendingTaskRunnable implements Runnable {
    final MLSDK sdk;

    PendingTaskRunnable(MLSDK sdk) {
        this.sdk = sdk;
    }

    public final void run() {
        (new PingTask(sdk)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        // Reposts itself, so the cycle goes on until removed from the handler; pingInterval is
        // read afresh each step.
        sdk.mainHandler.postDelayed(this, sdk.pingInterval);
    }
}
