/*
 * Gives every MLActivityCallback method an empty body and is abstract, so it is not used directly.
 * A method added to MLActivityCallback needs an empty body here as well, or every concrete
 * subclass that does not define it fails to compile.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * An activity callback that does nothing; subclasses override what they need.
 */
public abstract class MLActivityCallbackAdapter implements MLActivityCallback {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
