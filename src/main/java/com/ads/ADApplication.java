/*
 * Loads config.properties from the assets into a static table at process start, then starts
 * SDKManager and the vivo ad SDK with the media id read from that table.
 */
package com.ads;

import android.app.Application;
import android.util.Log;

import com.vivo.mobilead.VivoAdManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ADApplication extends Application {
    static final Properties mConfig = new Properties();

    @Override
    public void onCreate() {
        super.onCreate();
        try (InputStream in = getAssets().open("config.properties")) {
            mConfig.load(in);
        } catch (IOException e) {
            Log.e("ADApplication", "config.properties", e);
        }
        SDKManager.initSDK(this);
        VivoAdManager.init(this, getPropertie("VIVO_AD_MEDIA_ID"));
    }

    public static String getPropertie(String key) {
        // Missing keys, as after a failed load, give an empty string rather than null.
        return mConfig.getProperty(key, "");
    }
}
