/*
 * Pairs a list of permissions and a callback under a request code taken from a static counter, so
 * each new request gets the next number, counting up from 1.
 */
package org.egret.launcher.yujian.H5Permission;

import java.util.ArrayList;

/**
 * One pending permission request; two requests are equal when their request codes are.
 */
public class PermissionRequest {
    private static int nextRequestCode = 1;
    private int requestCode;
    private ArrayList<String> permissions;
    private PermissionCallback permissionCallback;

    /**
     * Builds a request that carries only a code; by equals it matches any request with that code,
     * for lookups in collections of pending requests.
     */
    public PermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    public PermissionRequest(ArrayList<String> permissions, PermissionCallback permissionCallback) {
        this.permissions = permissions;
        this.permissionCallback = permissionCallback;
        this.requestCode = nextRequestCode++;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PermissionCallback getPermissionCallback() {
        return permissionCallback;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PermissionRequest && ((PermissionRequest) o).requestCode == requestCode;
    }

    @Override
    public int hashCode() {
        return requestCode;
    }
}
