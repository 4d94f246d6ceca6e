/*
 * Single callback that hands over an updated value as an untyped Object.
 */
package com.obmerex.core.listener;

public interface OnValueUpdate
{
    void Update(Object value);
}
