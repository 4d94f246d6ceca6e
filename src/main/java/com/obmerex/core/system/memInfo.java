/*
 * Reports memory in megabytes: free memory from the Java runtime with an ActivityManager fallback,
 * and total device memory parsed from /proc/meminfo.
 */
package com.obmerex.core.system;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class memInfo {
    public memInfo() {
    }

    public double getFreeMemory() {
        // With no Context the ActivityManager fallback cannot run, so the result is the runtime
        // value or 0.
        return getFreeMemory(null);
    }

    /**
     * Returns 0 below API 16. Both Runtime.freeMemory and the ActivityManager fallback are divided
     * by 1048576, giving megabytes like getTotalMemory, for example 2147483648 bytes becomes 2048.
     */
    public double getFreeMemory(Context context) {
        double res = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Runtime info = Runtime.getRuntime();
                if (info != null)
                    res = info.freeMemory() / 1048576.0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fallback runs only when the runtime gave nothing positive and a Context is
            // available.
            if (res <= 0) {
                if (context != null) {
                    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    activityManager.getMemoryInfo(mi);
                    // Long division truncates before widening, so 1572864 bytes gives 1, not 1.5.
                    res = mi.availMem / 1048576L;
                }
            }
        }
        return res;
    }

    public double getTotalMemory() {
        double res;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String line = reader.readLine();
            // the last number on the first line is the total memory in kB
            Matcher matcher = Pattern.compile("(\\d+)").matcher(line);
            String value = "";
            // Keeps the last digit run found, e.g. MemTotal: 4194304 kB gives 4194304, which the
            // final division by 1024 turns into 4096.
            while (matcher.find()) {
                value = matcher.group(1);
            }
            reader.close();
            res = Double.parseDouble(value);
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure returns 0.0 rather than throwing.
            return 0.0;
        }
        return res / 1024.0;
    }

}
