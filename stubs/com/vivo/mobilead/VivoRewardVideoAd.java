// Stand-in for the vivo ad SDK: see com.vivo.mobilead.VivoAd.
package com.vivo.mobilead;

import android.app.Activity;

public class VivoRewardVideoAd extends VivoAd {
    public VivoRewardVideoAd(Activity activity, String posId, IAdListener listener) {
        super(posId, listener);
    }

    @Override
    protected void played() {
        listener.onVideoCompletion();
    }
}
