// Stand-in for the vivo ad SDK: see com.vivo.mobilead.VivoAd.
package com.vivo.mobilead;

import android.app.Application;
import android.util.Log;

public class VivoAdManager {
    public static void init(Application application, String mediaId) {
        Log.i("VivoAd", "init " + mediaId);
    }
}
