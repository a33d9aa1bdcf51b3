// Stand-in for the vivo ad SDK: see com.vivo.mobilead.VivoAd.
package com.vivo.mobilead;

import android.app.Activity;

public class VivoInterstitialAd extends VivoAd {
    public VivoInterstitialAd(Activity activity, String posId, IAdListener listener) {
        super(posId, listener);
    }
}
