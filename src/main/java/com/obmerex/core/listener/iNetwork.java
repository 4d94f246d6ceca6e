/*
 * Callbacks for internet becoming unusable or usable, and for an int network state change.
 */
package com.obmerex.core.listener;

public interface iNetwork
{
    void CannotUseInternet();

    void CanUseInternet();

    void NetworkChange(int state);
}
