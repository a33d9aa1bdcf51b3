// Stand-in for vivo's game SDK: see VivoUnionSDK.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int retCode, OrderResultInfo orderResultInfo);
}
