// Stand-in for the vivo ad SDK: see com.vivo.mobilead.VivoAd.
package com.vivo.mobilead;

import com.vivo.ad.model.AdError;

public interface IAdListener {
    default void onAdReady() {
    }

    default void onAdFailed(AdError error) {
    }

    default void onVideoCompletion() {
    }
}
