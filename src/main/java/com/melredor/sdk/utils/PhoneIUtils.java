package com.melredor.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class PhoneIUtils {

    /**
     * The device id of a SIM slot; null when the device has none. Throws SecurityException
     * without the phone-state permission.
     */
    public static String getIMEI(Context context, int slot) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getImei(slot) exists from API 26. Older devices have only getDeviceId, which ignores the
        // slot.
        if (Build.VERSION.SDK_INT >= 26) {
            return telephony.getImei(slot);
        }
        return telephony.getDeviceId();
    }

    /**
     * An id made from the device's build, the same on every call, for when no device id can be
     * read.
     */
    public static String getDefaultId() {
        String build = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MODEL + Build.PRODUCT;
        // This is a name-based (version 3) UUID of the build strings, so devices with equal builds
        // share the id.
        return UUID.nameUUIDFromBytes(build.getBytes()).toString();
    }
}
