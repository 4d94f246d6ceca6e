package com.obmerex.core.system;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class cpuInfo {
    public cpuInfo() {
    }

    /**
     * Counts the cpu0, cpu1, ... entries under /sys/devices/system/cpu, which lists every core,
     * also those switched off at the moment. Falls back to the cores the runtime sees when that
     * folder cannot be read.
     */
    public int getTotalCpuCore() {
        // Matches whole names only, so cpu0 and cpu12 count but cpufreq and cpuidle do not.
        final Pattern core = Pattern.compile("cpu[0-9]+");
        File[] cores = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return core.matcher(file.getName()).matches();
            }
        });
        // listFiles gives null when the folder is missing or cannot be read.
        if (cores == null || cores.length == 0)
            return Runtime.getRuntime().availableProcessors();
        return cores.length;
    }
}
