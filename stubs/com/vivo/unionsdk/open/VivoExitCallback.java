// Stand-in for vivo's game SDK: see VivoUnionSDK.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();
    void onExitCancel();
}
