/*
 * Shows the bundled privacy page in a dialog that back presses and outside touches cannot dismiss.
 * For first-run consent it offers agree and disagree. When opened with show_in_game set to true,
 * it offers a single confirm button, and confirming just closes the screen.
 */
package com.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class PrivacyPolicyActivity extends Activity implements DialogInterface.OnClickListener {
    /**
     * Preferences key that SplashActivity reads to skip this screen once consent is stored.
     */
    static final String AGREED = "privacy_agreed";
    private boolean showInGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInGame = getIntent().getBooleanExtra("show_in_game", false);
        View v = getLayoutInflater().inflate(R.layout.priv_alert_web, null);
        WebView privWeb = v.findViewById(R.id.priv_web);
        privWeb.loadUrl("file:///android_asset/www/privacy.html");
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(v).setCancelable(false);
        if (showInGame) {
            builder.setPositiveButton("确定", this);
        } else {
            builder.setPositiveButton("同意", this).setNegativeButton("不同意", this);
        }
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        finish();
        // Refusing ends the whole process; only a first-run agreement stores consent and opens the
        // game.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            System.exit(0);
        } else if (!showInGame) {
            SPUtil.put(this, AGREED, true);
            startActivity(new Intent(this, GameActivity.class));
        }
    }
}
