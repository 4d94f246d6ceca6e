/*
 * Single callback that reports whether an operation succeeded, as a boolean.
 */
package com.obmerex.core.listener;

public interface SuccessListener
{
    void Result(boolean success);
}
