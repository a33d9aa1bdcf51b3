// Stand-in for vivo's game SDK: see VivoUnionSDK.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openid, String authtoken, String userName);
    void onVivoAccountLogout(int resultCode);
    void onVivoAccountLoginCancel();
}
