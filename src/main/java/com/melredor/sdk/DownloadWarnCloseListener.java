package com.melredor.sdk;

/**
 * The download warning's exit button: quits as the init warning's does.
 */
final class DownloadWarnCloseListener extends InitWarnCloseListener {

    /**
     * All behaviour comes from InitWarnCloseListener: finish the activity, then exit.
     */
    DownloadWarnCloseListener(MLSDK sdk) {
        super(sdk);
    }
}
