/*
 * Checks and requests Android runtime permissions for an activity and sends each request's outcome
 * to a PermissionCallback. askForPermission calls back at once when every permission is already
 * held; otherwise it stores a PermissionRequest in a shared static list and asks the system with
 * that request's code. The system's answer has to reach onRequestPermissionResult, which finds the
 * pending entry by code, reports the outcome and removes the entry.
 */
package org.egret.launcher.yujian.H5Permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class PermissionManager {
    private static final String TAG = "PermissionManager";
    /**
     * Pending requests shared across all activities; an entry stays here until a result carrying
     * its code is handled.
     */
    private static ArrayList<PermissionRequest> permissionRequests = new ArrayList<PermissionRequest>();
    /**
     * Default callback used by requestPermission, which only logs the outcome.
     */
    private static PermissionCallback mPermissionCallback = new PermissionCallback() {
        @Override
        public void permissionGranted() {
            Log.d(TAG, "权限申请成功");
        }

        @Override
        public void permissionRefused() {
            Log.d(TAG, "权限申请失败");
        }
    };

    /**
     * 判断是否有某项权限
     *
     * @param string_permission 权限
     */
    public static boolean checkPermission(Activity context, String string_permission) {
        if (context == null) {
            throw new RuntimeException("permission context is null");
        }
        boolean flag = false;
        if ((ActivityCompat.checkSelfPermission(context, string_permission))
                == PackageManager.PERMISSION_GRANTED) {// 已经有权限
            flag = true;
        }
        return flag;
    }

    /**
     * 判断是否需要给用户解释 用来说明为什么需要使用该权限
     *
     * @param string_permission 权限
     */
    public static boolean shouldShowRequestPermissionRationale(Activity context,
                                                               String string_permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(context, string_permission);
    }

    /**
     * 申请权限
     */
    public static void askForPermission(Activity context, String permission, PermissionCallback callback) {
        askForPermission(context, new String[]{permission}, callback);
    }

    /**
     * 对传入的权限数组一次申请
     */
    public static void askForPermission(Activity context, String[] permissions, PermissionCallback callback) {
        // Without a callback nothing is checked or requested, because the outcome could not be
        // reported.
        if (callback == null) {
            return;
        }
        //检测当前app是否已经拥有这些权限
        if (hasPermission(context, permissions)) {
            callback.permissionGranted();
            return;
        }
        PermissionRequest request = new PermissionRequest(new ArrayList<String>(Arrays.asList(permissions)), callback);
        // The request is stored before asking, so it can be found when the result arrives with its
        // code.
        permissionRequests.add(request);
        ActivityCompat.requestPermissions(context, permissions, request.getRequestCode());
    }

    /**
     * 检测当前app是否已经拥有传入的权限
     *
     * @param context     上下文
     * @param permissions 需要检测的权限列表
     * @return 是否有权限
     */
    public static boolean hasPermission(Activity context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // This probe is built from the code alone; contains, indexOf and remove find the stored
        // entry through PermissionRequest's equality.
        PermissionRequest request = new PermissionRequest(requestCode);
        if (permissionRequests.contains(request)) {
            PermissionRequest permissionRequest = permissionRequests.get(permissionRequests.indexOf(request));
            if (permissionRequest.getPermissionCallback() != null) {
                if (PermissionManager.verifyPermissions(grantResults)) {
                    permissionRequest.getPermissionCallback().permissionGranted();
                } else {
                    permissionRequest.getPermissionCallback().permissionRefused();
                }
            }
            // The entry is dropped whether or not it had a callback, so answered requests do not
            // pile up.
            permissionRequests.remove(request);
        }
    }

    //判断权限申请是否成功
    public static boolean verifyPermissions(int[] grantResults) {
        // Any result that is not granted fails the whole set: for {GRANTED, DENIED} the loop
        // returns false at the second entry, and an empty array returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void showMessageOKCancel(Activity context, String message,
                                            DialogInterface.OnClickListener okListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("提示").setMessage(message)
                .setPositiveButton("确定", okListener)
                .create();
        alertDialog.show();
        // The button is fetched after show(), once the dialog has built its buttons.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                Color.BLUE);
    }

    /**
     * 自动执行权限检查申请
     */
    public static void requestPermission(Activity activity) {
        // Both permissions go in one request, so the logging callback reports success only if both
        // are granted.
        PermissionManager.askForPermission(activity, new String[]{ Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE }, mPermissionCallback);
    }

    /**
     * 检查是否拥有IMEI和SDCard权限
     */
    public static boolean checkBasePermission(Activity activity) {
        // A null activity is only logged here; the checkPermission call below then throws.
        if (activity == null) {
            Log.e(TAG, "activity is null");
        }

        // The && stops at the first missing permission, so storage is checked only when phone
        // state is granted.
        return checkPermission(activity, Manifest.permission.READ_PHONE_STATE)
                && checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
