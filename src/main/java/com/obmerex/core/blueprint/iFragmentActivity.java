/*
 * Declares the navigation calls a host offers for ScreenFragment screens: opening, replacing,
 * recreating, removing, hiding and showing them.
 */
package com.obmerex.core.blueprint;

import com.obmerex.core.screen.ScreenFragment;

public interface iFragmentActivity {
    public void IntentFragment(ScreenFragment dest);
    public void ReplaceFragment(ScreenFragment dest);

    public void ReCreateViewFragment(ScreenFragment dest);
    public void RemoveCurrentFragment();
    public void RemoveAllFragment();
    public void HideCurrentFragment();
    public void ShowCurrentFragment();
}
