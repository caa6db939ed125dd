package com.melredor.sdk;

import android.content.DialogInterface;

/**
 * The download warning's download button: fetches the new package.
 */
final class DownloadWarnListener implements DialogInterface.OnClickListener {
    final MLSDK sdk;
    final String url;

    DownloadWarnListener(MLSDK sdk, String url) {
        this.sdk = sdk;
        this.url = url;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The download runs on its own thread, so the click returns at once.
        sdk.updatePackage.download(url);
    }
}
