/*
 * Callback that receives one command as text, such as comma-separated fields.
 */
package com.ads;

public interface ICallSdk {
    void call(String cmd);
}
