/*
 * Runs vivo banner, interstitial and reward-video ads on SDKManager's current activity, keeping
 * each ad object in static fields shared across calls. The banner is created once, attached at the
 * bottom of the screen when ready, and kept until hideBanner tears it down. Interstitials are
 * preloaded, so each show uses the previous load. Videos load on each call and play as soon as
 * they are ready.
 */
package com.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.IAdListener;
import com.vivo.mobilead.VivoBannerAd;
import com.vivo.mobilead.VivoInterstitialAd;
import com.vivo.mobilead.VivoRewardVideoAd;

public class AdManger {
    private static VivoBannerAd mBannerAd;
    private static VivoInterstitialAd mInterstitialAd;
    private static boolean mInterstitialReady = false;
    private static VivoRewardVideoAd mVideoAd;

    public static void initBanner(int nType, int Arg) {
        // Only one banner exists at a time; further calls return at once until hideBanner clears
        // the field.
        if (mBannerAd != null) {
            return;
        }
        final Activity activity = SDKManager.mActivity;
        mBannerAd = new VivoBannerAd(activity, ADApplication.getPropertie("VIVO_AD_BANNER_ID"), new IAdListener() {
            @Override
            public void onAdReady() {
                // If hideBanner ran before the ad became ready, the field is null and nothing is
                // attached.
                if (mBannerAd != null) {
                    activity.addContentView(mBannerAd.getAdView(), new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                }
            }
        });
        mBannerAd.loadAd();
    }

    public static void hideBanner() {
        if (mBannerAd == null) {
            return;
        }
        View adView = mBannerAd.getAdView();
        // The view has a parent only if onAdReady attached it; a banner that never loaded is just
        // destroyed.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        mBannerAd.destroy();
        mBannerAd = null;
    }

    public static boolean showNIAd(int nType, int Arg) {
        // Example: the first call finds nothing ready, returns false and starts a load; after
        // onAdReady, the next call shows that ad, returns true and loads a replacement.
        boolean shown = mInterstitialReady;
        if (shown) {
            mInterstitialReady = false;
            mInterstitialAd.showAd();
        }
        // While a load is still pending, the object is non-null but not ready, so no second load
        // is started.
        if (shown || mInterstitialAd == null) {
            mInterstitialAd = new VivoInterstitialAd(SDKManager.mActivity, ADApplication.getPropertie("VIVO_AD_INTERSTITIAL_ID"), new IAdListener() {
                @Override
                public void onAdReady() {
                    mInterstitialReady = true;
                }

                @Override
                public void onAdFailed(AdError error) {
                    // Clearing the field lets the next call start a fresh load.
                    mInterstitialAd = null;
                }
            });
            mInterstitialAd.loadAd();
        }
        return shown;
    }

    public static void showVideoAd(final int nType, int Arg) {
        final Activity activity = SDKManager.mActivity;
        mVideoAd = new VivoRewardVideoAd(activity, ADApplication.getPropertie("VIVO_AD_VIDEO_ID"), new IAdListener() {
            @Override
            public void onAdReady() {
                mVideoAd.showAd();
            }

            @Override
            public void onVideoCompletion() {
                ((GameActivity) SDKManager.mActivity).onJniCallNative("reward", String.valueOf(nType));
            }

            @Override
            public void onAdFailed(AdError error) {
                Toast.makeText(activity, "暂无视频广告，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        mVideoAd.loadAd();
    }
}
