/*
 * Keeps one process-wide version string in a static field, which stays null until setVersion runs.
 */
package com.obmerex.core.version;

public class info {
    private static String VersionNumber;
    public static void setVersion(String version)
    {
        VersionNumber =version;
    }
    public static String getVersion()
    {
        return VersionNumber;
    }
}
