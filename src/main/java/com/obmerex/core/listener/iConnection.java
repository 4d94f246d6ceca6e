/*
 * Single callback that reports a connection state as an int code.
 */
package com.obmerex.core.listener;

public interface iConnection
{
    void ConnectionStatus(int state);
}
