/*
 * Single no-argument callback; ScreenFragment fires it on its first onResume.
 */
package com.obmerex.core.listener;

public interface OnCreationComplete
{
    void CreationComplete();
}
