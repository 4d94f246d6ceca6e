package com.obmerex.core.util;

/**
 * Parses numbers from text; text that is not a number (such as "null") gives 0.
 */
public class NumberUtil {

    public static long parseLong(String value) {
        try {
            // Spaces around the number are allowed; null, empty or out-of-range text also gives 0.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInteger(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
