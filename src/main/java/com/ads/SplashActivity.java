/*
 * Sends the launch to the game when consent was stored earlier, otherwise to the privacy screen,
 * and finishes itself so back does not return here.
 */
package com.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean agreed = (boolean) SPUtil.get(this, PrivacyPolicyActivity.AGREED, false);
        startActivity(new Intent(this, agreed ? GameActivity.class : PrivacyPolicyActivity.class));
        finish();
    }
}
