/*
 * Looks up the name of the current process by matching its pid against the running app processes
 * reported by ActivityManager.
 */
package com.melredor.sdk.manling;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;

import com.bytedance.common.utility.Logger;

import java.util.Iterator;

public class ProcessUtil {
    public ProcessUtil() {
    }

    public static String getProcessName(Context context) {
        String processName = null;

        try {
            int myPid = Process.myPid();
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Any exception here or in the loop is caught and printed, leaving the result null.
            Iterator<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses().iterator();

            while(processes.hasNext()) {
                RunningAppProcessInfo pi = processes.next();
                if(pi.pid == myPid) {
                    if(Logger.debug()) {
                        Logger.d("Process", "processName = " + pi.processName);
                    }

                    // The loop does not stop at the first match; if several entries shared the
                    // pid, the last one would win.
                    processName = pi.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processName;
    }
}
