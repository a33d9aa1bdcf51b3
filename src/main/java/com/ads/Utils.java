/*
 * Static helpers for dialogs, the privacy screen and two daily reward counters kept through
 * SPUtil. The counters allow 3 free gem rewards and 5 free SP rewards per calendar day. The
 * availability checks compare a stored yyyyMMdd date with today and reset the count on a new day.
 * The save methods stamp today's date and add one to the count. Helpers without an activity
 * argument use SDKManager.mActivity, so they need SDKManager.init to have run first.
 */
package com.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.theKezi.decode;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
    /**
     * Shows a dialog holding a WebView with JavaScript enabled that loads the bundled cadpa.html
     * asset. The button has no listener, so it only closes the dialog.
     */
    public static void openCADPA(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View v = activity.getLayoutInflater().inflate(R.layout.priv_alert_web, null);
                WebView privWeb = v.findViewById(R.id.priv_web);
                privWeb.getSettings().setJavaScriptEnabled(true);
                privWeb.loadUrl("file:///android_asset/www/cadpa.html");
                builder.setPositiveButton("确定", null);
                builder.setView(v);
                builder.show();
            }
        });
    }

    public static void openCADPA() {
        openCADPA(SDKManager.mActivity);
    }

    public static void showPrivacy(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent privacy = new Intent(activity, PrivacyPolicyActivity.class);
                privacy.putExtra("show_in_game", true);
                activity.startActivity(privacy);
            }
        });
    }

    /**
     * When forceExit is false, the button only dismisses the dialog. When it is true, the button
     * also finishes ctx and ends the process. The back key and taps outside cannot close the
     * dialog.
     */
    public static void showDialog(final Activity ctx, final boolean forceExit, final String msg) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(ctx)
                        .setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if(forceExit) {
                                    ctx.finish();
                                    System.exit(0);
                                }
                            }
                        })
                        .setCancelable(false)
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    public static int getNumber() {
        return decode.getNumber();
    }

    /**
     * Returns the local date as yyyyMMdd, the value the daily limit checks compare against.
     */
    public static String getTodayDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(new Date());
    }

    /**
     * Returns true unless the stored date is today and 3 or more gem rewards were already given.
     * With a count of 2 today it returns true, and with 3 it returns false. On a new day it resets
     * the count to 0 but leaves the old date in place until saveRewardGemFlag stamps today.
     */
    public static boolean isFreeGemAvailable() {
        Object lastDate = SPUtil.get(SDKManager.mActivity, "free_gem_25_date", "");
        String today = getTodayDate();
        if(lastDate.equals(today)) {
            int free_gem_25 = (int)SPUtil.get(SDKManager.mActivity, "free_gem_25", 0);
            if(free_gem_25 >= 3) {
                return false;
            }
        } else {
            SPUtil.put(SDKManager.mActivity, "free_gem_25", 0);
        }
        return true;
    }

    /**
     * Uses the same scheme as the gem check, with a limit of 5 per day.
     */
    public static boolean isFreeSPAvailable() {
        Object lastDate = SPUtil.get(SDKManager.mActivity, "free_sp_date", "");
        String today = getTodayDate();
        if(lastDate.equals(today)) {
            int free_sp = (int)SPUtil.get(SDKManager.mActivity, "free_sp", 0);
            if(free_sp >= 5) {
                return false;
            }
        } else {
            SPUtil.put(SDKManager.mActivity, "free_sp", 0);
        }
        return true;
    }

    /**
     * Stamps today's date and adds one to whatever count is stored.
     */
    public static void saveRewardGemFlag() {
        String today = getTodayDate();
        SPUtil.put(SDKManager.mActivity, "free_gem_25_date", today);
        int free_gem_25 = (int)SPUtil.get(SDKManager.mActivity, "free_gem_25", 0);
        SPUtil.put(SDKManager.mActivity, "free_gem_25", free_gem_25+1);
    }

    public static void saveRewardSPFlag() {
        String today = getTodayDate();
        SPUtil.put(SDKManager.mActivity, "free_sp_date", today);
        int free_sp = (int)SPUtil.get(SDKManager.mActivity, "free_sp", 0);
        SPUtil.put(SDKManager.mActivity, "free_sp", free_sp+1);
    }
}
