/*
 * Callback that receives data, either with an Object payload or without one.
 */
package com.obmerex.core.listener;

public interface MessageListener
{
    void receiveData(Object data);

    void receiveData();
}
