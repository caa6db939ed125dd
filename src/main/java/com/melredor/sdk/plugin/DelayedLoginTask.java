package com.melredor.sdk.plugin;

/**
 * Tries the login again once the SDK may know its public key.
 */
final class DelayedLoginTask implements Runnable {
    final UMLUser user;

    DelayedLoginTask(UMLUser user) {
        this.user = user;
    }

    public final void run() {
        // This starts the whole login over; nothing from the earlier try is kept here.
        user.login();
    }
}
