/*
 * Callback that takes an ad type code and an argument.
 */
package com.ads;

public interface ICallAd {
    void call(int nType, int Arg);
}
