// Stand-in for the Crashlytics crash-report service, written for this app: it keeps the values it
// is given and sends nothing.
package com.crashlytics.android;

import java.util.HashMap;
import java.util.Map;

public class Crashlytics {
    private static final Map<String, String> values = new HashMap<>();
    private static String userName;

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setString(String key, String value) {
        values.put(key, value);
    }
}
