// Stand-in for the vivo ad SDK: see com.vivo.mobilead.VivoAd.
package com.vivo.mobilead;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class VivoBannerAd extends VivoAd {
    private final TextView adView;

    public VivoBannerAd(Activity activity, String posId, IAdListener listener) {
        super(posId, listener);
        // A grey text label stands in for the rendered banner the vivo SDK would supply.
        adView = new TextView(activity);
        adView.setText("广告 " + posId);
        adView.setTextColor(Color.BLACK);
        adView.setBackgroundColor(Color.LTGRAY);
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        adView.setVisibility(View.GONE);
    }
}
