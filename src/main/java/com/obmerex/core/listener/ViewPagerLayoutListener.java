/*
 * Single callback that takes a ScreenFragment as its only argument.
 */
package com.obmerex.core.listener;

import com.obmerex.core.screen.ScreenFragment;

public interface ViewPagerLayoutListener
{
    void OnLayoutInitail(ScreenFragment fragment);
}
