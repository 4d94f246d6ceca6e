/*
 * Callback that ScreenFragment calls with itself on the first layout pass after registration.
 */
package com.obmerex.core.listener;

import com.obmerex.core.screen.ScreenFragment;

public interface ScreenListener
{
    void OnViewFinishInflate(ScreenFragment nowScreen);
}
