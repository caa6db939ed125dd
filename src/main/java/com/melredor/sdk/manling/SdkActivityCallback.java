/*
 * Lifecycle hooks that ManweiSDK registers with MLSDK during setup; pause and resume forward to
 * TeaAgent session tracking when MLSDK.isPermission and isContainTouTiao are both true, and the
 * rest either do nothing or only log with the SDK tag.
 */
package com.melredor.sdk.manling;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.melredor.sdk.MLActivityCallbackAdapter;
import com.melredor.sdk.MLSDK;
import com.ss.android.common.applog.TeaAgent;

final class SdkActivityCallback extends MLActivityCallbackAdapter
{
    /**
     * Held only to read its tag for logging.
     */
    final ManweiSDK sdk;

    SdkActivityCallback(ManweiSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Empty overrides leave activity result, back press, configuration, create and destroy events
     * unhandled by this SDK.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public final void onBackPressed() {
    }

    public final void onConfigurationChanged(Configuration configuration) {
    }

    public final void onCreate() {
    }

    public final void onDestroy() {
    }

    public final void onNewIntent(Intent intent) {
        Log.d(this.sdk.tag, "onNewIntent.....");
    }

    public final void onPause() {
        Log.d(this.sdk.tag, "onPause.....");
        if (MLSDK.isPermission && MLSDK.isContainTouTiao) {
            // Pairs with the onResume call below and the one-time resume in ManweiSDK setup; both
            // use the MLSDK context rather than a passed activity.
            TeaAgent.onPause(MLSDK.getInstance().getContext());
        }
    }

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(this.sdk.tag, "onRequestPermissionsResult.....");
    }

    public final void onRestart() {
        Log.d(this.sdk.tag, "onRestart.....");
    }

    public final void onResume() {
        Log.d(this.sdk.tag, "onResume.....");
        if (MLSDK.isPermission && MLSDK.isContainTouTiao) {
            TeaAgent.onResume(MLSDK.getInstance().getContext());
        }
    }

    public final void onStart() {
        Log.d(this.sdk.tag, "onStart.....");
    }

    public final void onStop() {
        Log.d(this.sdk.tag, "onStop.....");
    }
}
