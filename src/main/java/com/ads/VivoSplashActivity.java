/*
 * Launch screen that loads a vivo splash ad, then starts SplashActivity and finishes itself. The
 * ad is requested in onCreate with a 3-second fetch timeout. A load exception or a no-ad result
 * moves on at once. A dismissed ad goes through next, which uses canJump so the jump happens only
 * while this activity is in the foreground. onPause clears canJump and onResume sets it, so a
 * dismissal that happens while paused is completed on the next onResume.
 */
package com.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import java.util.ArrayList;
import java.util.List;

public class VivoSplashActivity extends Activity implements SplashAdListener {

    private static final String TAG = "VivoSplashActivity";
    /**
     * Splash ad id, read from app properties in onCreate before doInit uses it.
     */
    private String VIVO_AD_S_ID;
    private String DECODE_ID;
    private String DECODE_CHANNEL;
    protected VivoSplashAd vivoSplashAd;
    protected Context ctx;
    // 开屏广告是否已经激活跳转到下一页面
    public boolean canJump = false;
    /**
     * Counts onStart calls since creation. needStatistics compares it against 1 or 2.
     */
    private int mStartedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ctx = this;
        VIVO_AD_S_ID = ADApplication.getPropertie("VIVO_AD_S_ID");
        DECODE_ID = ADApplication.getPropertie("DECODE_ID");
        DECODE_CHANNEL = ADApplication.getPropertie("DECODE_CHANNEL");
        doInit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStartedCount += 1;
    }

    /**
     * Protected so a subclass can change how the ad is first requested. Here it fetches the ad
     * directly.
     */
    protected void doInit() {
        fetchSplashAD(this, VIVO_AD_S_ID, this);
    }

    /**
     * If both permissions are already held, it fetches at once. Otherwise it requests the missing
     * ones with code 1024 and leaves the fetch to onRequestPermissionsResult.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, VIVO_AD_S_ID, this);
        } else {
            // 请求所缺少的权限，结果在onRequestPermissionsResult中处理
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false at the first denied result. An empty array gives true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The ad is fetched for code 1024 whatever the grant results are.
        if (requestCode == 1024) {
            fetchSplashAD(this, VIVO_AD_S_ID, this);
        }
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adId          广告ID
     * @param splashAdListener 广告状态监听器
     */
    private void fetchSplashAD(Activity activity, String adId, SplashAdListener splashAdListener) {
        try {
            SplashAdParams.Builder builder = new SplashAdParams.Builder(adId);

            builder.setFetchTimeout(3000); // 设置拉取超时时间

            builder.setAppTitle(getAppName(this)); // 应用名称
            builder.setAppDesc("娱乐休闲首选游戏"); // 应用描述
            // 按当前屏幕朝向设置参数
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                builder.setSplashOrientation(2);
            } else {
                builder.setSplashOrientation(1);
            }

            vivoSplashAd = new VivoSplashAd(activity, splashAdListener, builder.build());
            vivoSplashAd.loadAd();
        } catch (Exception e) {
            Log.e("----------", "error", e);
            e.printStackTrace();
            toNextActivity();
        }
    }

    @Override
    public void onADDismissed() {
        Log.d(TAG, "onADDismissed");
        showTip("广告消失");
        // Goes through next instead of jumping directly, so a dismissal while paused waits for
        // onResume.
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.d(TAG, "onNoAD:" + error.getErrorMsg());
        showTip("没有广告：" + error.getErrorMsg());
        // Closes the ad if one was created, before moving on.
        if (vivoSplashAd != null)
            vivoSplashAd.close();
        toNextActivity();
    }

    @Override
    public void onADPresent() {
        Log.d(TAG, "onADPresent");
        showTip("广告展示成功");
    }

    @Override
    public void onADClicked() {
        Log.d(TAG, "onADClicked");
        showTip("广告被点击");
    }

    /**
     * A call while canJump is false only sets the flag, and a later call makes the jump. For
     * example, if the ad is dismissed while paused, canJump goes from false to true, and then
     * onResume calls next, which jumps.
     */
    private void next() {
        if (canJump) {
            this.toNextActivity();
        } else {
            canJump = true;
        }
    }

    /**
     * finish removes this screen, so the back key cannot return to it.
     */
    private void toNextActivity() {
        startActivity(new Intent(this, SplashActivity.class));
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps a dismissal during the pause from starting the next activity in the background.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A dismissal that arrived while paused has already set canJump, so the jump finishes
        // here. Otherwise the flag is set for a later dismissal.
        if (canJump) {
            this.next();
        }
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Consumes back and home key events so they do nothing on this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts an activity by class, using the ctx saved in onCreate.
     */
    protected void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this.ctx, clazz));
    }

    /**
     * Tips go only to the error log and are never shown on screen.
     */
    protected void showTip(String msg) {
        Log.e("splash", msg);
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        // Returns the app's label string, or "" if the package lookup fails.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * With phase true it returns true only before the first onStart. With phase false it returns
     * true before the second onStart.
     */
    public boolean needStatistics(boolean phase) {
        if (phase) {
            return mStartedCount < 1;
        } else {
            return mStartedCount < 2;
        }
    }
}
