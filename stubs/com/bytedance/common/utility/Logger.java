// Stand-in for ByteDance's logger (part of an analytics service, not rebuilt here): writes to the
// Android log; debug() is on when the tag "Logger" is loggable at DEBUG.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    public static boolean debug() {
        return Log.isLoggable("Logger", Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
