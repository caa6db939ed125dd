package com.melredor.sdk.utils;

import android.content.Context;

public class ResourceHelper {

    /**
     * The id of a resource named as in code, e.g. "R.string.ml_tt_ping_btn"; 0 when there is none.
     */
    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.");
        // The name needs three dot-separated parts: "R.string.x" gives type "string" and name "x".
        // Fewer parts throw.
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
