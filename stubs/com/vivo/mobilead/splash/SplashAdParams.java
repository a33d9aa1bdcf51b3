// Stand-in for the vivo ad SDK: see com.vivo.mobilead.VivoAd.
package com.vivo.mobilead.splash;

public class SplashAdParams {
    String adId;
    String appTitle;
    int orientation;

    public static class Builder {
        private final SplashAdParams params = new SplashAdParams();

        public Builder(String adId) {
            params.adId = adId;
        }

        /**
         * The timeout and the description are dropped here, unlike the vivo SDK, whose builder
         * keeps them for the request.
         */
        public Builder setFetchTimeout(int millis) {
            return this;
        }

        public Builder setAppTitle(String title) {
            params.appTitle = title;
            return this;
        }

        public Builder setAppDesc(String desc) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            params.orientation = orientation;
            return this;
        }

        public SplashAdParams build() {
            return params;
        }
    }
}
