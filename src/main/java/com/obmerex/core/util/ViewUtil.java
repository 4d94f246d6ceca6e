/*
 * Declares a public class with no fields or methods.
 */
package com.obmerex.core.util;

public class ViewUtil {
}
