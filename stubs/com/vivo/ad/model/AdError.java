// Stand-in for the vivo ad SDK: see com.vivo.mobilead.VivoAd.
package com.vivo.ad.model;

public class AdError {
    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
