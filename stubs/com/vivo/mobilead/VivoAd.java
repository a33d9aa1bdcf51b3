// Stand-in for the vivo ad SDK (no ad network here): an ad with an empty position id fails; otherwise it
// loads and shows at once, a video plays to its end, each posted to the main looper.
package com.vivo.mobilead;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;

public class VivoAd {
    protected final String posId;
    protected final IAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VivoAd(String posId, IAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(new AdError("empty position id"));
            } else {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        Log.i("VivoAd", getClass().getSimpleName() + " " + posId + " shown");
        handler.post(this::played);
    }

    protected void played() {
    }
}
