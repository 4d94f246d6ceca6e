// Stand-in for the Stash library, written for this app: string sets by key, or null when none was
// stored (the app only reads them).
package com.fxn.stash;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Stash {
    private static final Map<String, Set<String>> stringSets = new HashMap<>();

    public static Set<String> getStringSet(String key) {
        return stringSets.get(key);
    }
}
