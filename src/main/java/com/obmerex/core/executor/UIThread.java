/*
 * Defines an empty class with no fields or methods of its own.
 */
package com.obmerex.core.executor;

public class UIThread
{
}
