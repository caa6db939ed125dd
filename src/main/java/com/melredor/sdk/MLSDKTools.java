/*
 * Static helpers that read device and package facts: the version name, a channel name taken from
 * the APK's own zip entries, a device UUID and the Wi-Fi MAC address. Each helper uses the given
 * context to reach the package manager, the application info or a system service.
 */
package com.melredor.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import com.melredor.sdk.utils.PhoneIUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MLSDKTools {

    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only strings count as empty, so "  " returns true.
        return str == null || str.trim().length() == 0;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields "" instead of an exception.
            return "";
        }
    }

    /**
     * The logic channel is written into the package as an empty entry META-INF/<prefix><channel>;
     * returns that channel, or "" when there is none.
     */
    public static String getLogicChannel(Context context, String prefix) {
        String entryPrefix = "META-INF/" + prefix;
        try {
            ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
            try {
                Enumeration<? extends ZipEntry> entries = apk.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // The first matching entry in zip order wins. With prefix "ch_" and an entry
                    // META-INF/ch_abc, the result is abc.
                    if (name.startsWith(entryPrefix)) {
                        return name.substring(entryPrefix.length());
                    }
                }
            } finally {
                // The finally block also closes the zip on the early return.
                apk.close();
            }
        } catch (IOException e) {
            Log.e("MLSDK", "logic channel not read: " + e.getMessage());
        }
        return "";
    }

    /**
     * A UUID derived from ANDROID_ID, or from the default id when the device has none.
     */
    public static String getAndroidUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (isNullOrEmpty(androidId)) {
            androidId = PhoneIUtils.getDefaultId();
        }
        // nameUUIDFromBytes is deterministic, so the same id gives the same UUID on every call.
        return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
