// Stand-in for the vivo ad SDK: see com.vivo.mobilead.VivoAd.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private boolean closed = false;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        Log.i("VivoAd", "splash " + params.adId + " for " + params.appTitle + ", orientation " + params.orientation);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (closed) {
                return;
            }
            if (TextUtils.isEmpty(params.adId)) {
                listener.onNoAD(new AdError("empty position id"));
            } else {
                // The ad is presented and dismissed at once with no view, whereas the vivo SDK
                // shows the splash until it ends or is skipped.
                listener.onADPresent();
                listener.onADDismissed();
            }
        });
    }

    public void close() {
        closed = true;
    }
}
