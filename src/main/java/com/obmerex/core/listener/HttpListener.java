/*
 * Callback for a load result: the bytes on success, nothing on failure.
 */
package com.obmerex.core.listener;

public interface HttpListener
{
    void OnLoadSuccess(byte[] data);

    void OnLoadFail();
}
