/*
 * Callback pair reporting whether a runtime permission request succeeded.
 */
package org.egret.launcher.yujian.H5Permission;

public interface PermissionCallback {
    void permissionGranted();
    void permissionRefused();
}
