/*
 * Robolectric tests that drive the app's activities, SDK callbacks, ad flows and Unity bridge.
 * They check the effects through tagged log lines, toasts, dialogs, started intents and
 * preferences. TestApp supplies game setup, looper idling and System.exit capture. VivoUnionSDK
 * here holds age and pay result in static fields that tests set, so resetSdk restores them after
 * every test.
 */
package com.ads;

import static com.ads.TestApp.click;
import static com.ads.TestApp.exits;
import static com.ads.TestApp.game;
import static com.ads.TestApp.idle;
import static com.ads.TestApp.log;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    @After
    public void resetSdk() {
        VivoUnionSDK.age = 18;
        VivoUnionSDK.setPayResult(-1);
    }

    /**
     * Runs due main-looper work so that posted starts are recorded, then takes the next started
     * intent off the queue, or null if there is none.
     */
    private static Intent started() {
        idle(0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String page() {
        return ((WebView) getLatestAlertDialog().findViewById(R.id.priv_web)).getUrl();
    }

    /**
     * Builds a fresh game, fixes the pay outcome to retCode and sends a comma-separated pay
     * command through the SDK callback.
     */
    private static GameActivity pay(int retCode) {
        GameActivity game = game();
        VivoUnionSDK.setPayResult(retCode);
        game.mCallSdk.call("pay,gem100,6,100颗宝石");
        return game;
    }

    /**
     * Reads RequestIdNums from the RequestIdList preferences as the count of orders still pending;
     * -1 means it was never written.
     */
    private static int pending(GameActivity game) {
        return game.getSharedPreferences("RequestIdList", 0).getInt("RequestIdNums", -1);
    }

    @Test
    public void applicationLoadsTheConfigAndStartsBothSdks() {
        assertEquals("", ADApplication.getPropertie("NO_SUCH_KEY"));
        assertEquals("app_key_placeholder", SDKManager.VIVO_APP_KEY);
        assertTrue(log("VivoAd").contains("init media_id_placeholder"));
    }

    @Test
    public void splashGoesOnWithOrWithoutAnAd() {
        VivoSplashActivity splash = buildActivity(VivoSplashActivity.class).setup().get();
        // Back is consumed, and the splash moves on to SplashActivity whether it has an ad or,
        // further down, an empty splash id.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals(".SplashActivity", started().getComponent().getShortClassName());
        assertTrue(log("VivoAd").contains("splash splash_id_placeholder for 休闲小游戏, orientation 1"));
        ADApplication.mConfig.setProperty("VIVO_AD_S_ID", "");
        buildActivity(VivoSplashActivity.class).setup();
        assertEquals(".SplashActivity", started().getComponent().getShortClassName());
    }

    @Test
    public void consentIsAskedUntilGivenAndRefusingItClosesTheApp() {
        // No consent is stored yet, so the splash starts the privacy screen, which is built here
        // from that very intent.
        buildActivity(SplashActivity.class).setup();
        buildActivity(PrivacyPolicyActivity.class, started()).setup();
        assertEquals("file:///android_asset/www/privacy.html", page());
        // Agreeing does not exit and opens the game; a second splash then goes straight to the
        // game.
        assertFalse(click(AlertDialog.BUTTON_POSITIVE));
        assertEquals(".GameActivity", started().getComponent().getShortClassName());
        buildActivity(SplashActivity.class).setup();
        assertEquals(".GameActivity", started().getComponent().getShortClassName());
        // Without the show_in_game extra both buttons show, and refusing ends the process.
        buildActivity(PrivacyPolicyActivity.class).setup();
        assertTrue(click(AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void gameScreenJoinsTheSdkAndTalksToTheGame() {
        GameActivity game = game();
        game.onJniCallNative("reward", "gem100");
        assertEquals("AMenu.reward(gem100)\n", log("Unity"));
        game.mCallSdk.call("toast,你好");
        idle(0);
        assertEquals("你好", getTextOfLatestToast());
    }

    @Test
    public void moreGameButtonsAndDialogs() {
        GameActivity game = game();
        game.mCallSdk.call("showMoreGame");
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(3, content.getChildCount());
        content.getChildAt(0).performClick();
        assertEquals("file:///android_asset/www/cadpa.html", page());
        content.getChildAt(1).performClick();
        assertEquals(game.getString(R.string.kefu_text), shadowOf(getLatestAlertDialog()).getMessage());
        assertFalse(click(AlertDialog.BUTTON_POSITIVE));
        content.getChildAt(2).performClick();
        PrivacyPolicyActivity privacy = buildActivity(PrivacyPolicyActivity.class, started()).setup().get();
        // Opened from the game, the privacy screen hides the refuse button, and confirming only
        // finishes it.
        assertEquals(View.GONE, getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(click(AlertDialog.BUTTON_POSITIVE));
        assertTrue(privacy.isFinishing());
        game.mCallSdk.call("hideMoreGame");
        assertEquals(0, content.getChildCount());
        Utils.showDialog(game, true, "");
        assertTrue(click(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void freeRewardsAreLimitedEachDay() {
        SDKManager.mActivity = game();
        // Each round claims first and checks afterwards, so the asserts expect gems to stay
        // available after two claims but not three, and SP after four claims but not five.
        for (int i = 0; i < 5; i++) {
            Utils.saveRewardGemFlag();
            Utils.saveRewardSPFlag();
            assertEquals(i < 2, Utils.isFreeGemAvailable());
            assertEquals(i < 4, Utils.isFreeSPAvailable());
        }
        // A past date under the gem date key is expected to reset the gem counter to 0 on the next
        // check.
        SPUtil.put(SDKManager.mActivity, "free_gem_25_date", "20000101");
        assertTrue(Utils.isFreeGemAvailable());
        assertEquals(0, SPUtil.get(SDKManager.mActivity, "free_gem_25", 9));
    }

    @Test
    public void decodedNumberComesFromTheLibrary() {
        assertEquals(0, Utils.getNumber());
    }

    @Test
    public void cancelledLoginIsRetriedThenTheRealNameIsChecked() {
        // One cancelled login and an unknown age: the SDK log should show the cancel within 2 s
        // and the retried login by 3 s, followed by the toast.
        VivoUnionSDK.loginCancels = 1;
        VivoUnionSDK.age = -1;
        game();
        idle(2000);
        assertTrue(log("VivoUnionSDK").endsWith("login cancelled\n"));
        idle(1000);
        assertTrue(log("VivoUnionSDK").endsWith("login local account\n"));
        assertEquals("用户已实名制", getTextOfLatestToast());
    }

    @Test
    public void aMinorGetsADialogThatClosesTheGame() {
        // Age 16 gets a blocking dialog whose confirm ends the process.
        VivoUnionSDK.age = 16;
        game();
        idle(2000);
        assertEquals("暂不向未成年人提供游戏服务。", shadowOf(getLatestAlertDialog()).getMessage());
        assertEquals("用户已实名制", getTextOfLatestToast());
        assertTrue(click(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void paidOrderRewardsTheGameAndIsReported() {
        // Result 0 is a paid order: nothing stays pending, the amount 6 is logged as 600, and
        // Unity gets onPaySuccess and then reward.
        assertEquals(0, pending(pay(0)));
        assertTrue(log("VivoUnionSDK").contains("orderAmount=600"));
        assertEquals("支付成功", getTextOfLatestToast());
        assertEquals("AMenu.onPaySuccess(gem100)\nAMenu.reward(gem100)\n", log("Unity"));
    }

    @Test
    public void cancelledOrderFails() {
        assertEquals(0, pending(pay(-1)));
        assertEquals("取消支付", getTextOfLatestToast());
        assertEquals("AMenu.onPayFailed(gem100)\n", log("Unity"));
    }

    @Test
    public void unknownOrderIsRecoveredOnceByTheQuery() {
        // Result -100 is unknown; patchOrder then queries it and sends only onPaySuccess, with no
        // reward message.
        assertEquals(0, pending(pay(-100)));
        assertEquals("未知状态，查询订单", getTextOfLatestToast());
        SDKManager.patchOrder();
        assertEquals("AMenu.onPaySuccess(gem100)\n", log("Unity"));
    }

    @Test
    public void failedOrderStaysPendingAcrossARestart() {
        // Result -2 stays pending; the second pay builds a new game that still sees the first
        // order, so the count goes from 1 to 2.
        assertEquals(1, pending(pay(-2)));
        assertEquals("支付失败", getTextOfLatestToast());
        assertEquals(2, pending(pay(-2)));
    }

    @Test
    public void exitConfirmedClosesTheGame() {
        GameActivity game = game();
        // The exit command must both call System.exit and finish the activity.
        assertTrue(exits(() -> game.mCallSdk.call("exit")));
        assertTrue(game.isFinishing());
    }

    @Test
    public void payInfoIsSignedWithTheAppKey() {
        // The null extInfo is left out of the signed string; the expected digest depends on the
        // configured app key.
        OrderBean order = new OrderBean("order1", "gem100", "http://n", "600", "name", "desc", null);
        assertEquals("c1bc36c71603c72ba7e7d7bf9d63377d", VivoSign.createPayInfo("uid1", order).signature);
    }

    @Test
    public void bannerShowsOnceAtTheBottomAndGoes() {
        GameActivity game = game();
        ViewGroup content = game.findViewById(android.R.id.content);
        // Type 3 sent twice still adds only one banner, docked at the bottom; type 0 removes it.
        game.mCallAd.call(3, 0);
        game.mCallAd.call(3, 0);
        idle(0);
        assertEquals(1, content.getChildCount());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams()).gravity);
        game.mCallAd.call(0, 0);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void interstitialShowsTheOneLoadedBeforeAndType8OnlyOnce() {
        GameActivity game = game();
        // Splitting the log on the shown line gives 2 parts, so exactly one interstitial is shown
        // across three type-8 calls; after that, type 1 shows the preloaded ad and the next call
        // finds none ready.
        for (int i = 0; i < 3; i++) {
            game.mCallAd.call(8, 0);
            idle(0);
        }
        assertEquals(2, log("VivoAd").split("VivoInterstitialAd interstitial_id_placeholder shown").length);
        assertTrue(AdManger.showNIAd(1, 0));
        assertFalse(AdManger.showNIAd(1, 0));
    }

    @Test
    public void videoRewardsTheGameOrSaysThereIsNone() {
        GameActivity game = game();
        // Type 10 plays a video whose completion sends reward with the type as its argument; once
        // the video id is emptied, type 12 gets the failure toast instead.
        game.mCallAd.call(10, 0);
        idle(0);
        assertEquals("AMenu.reward(10)\n", log("Unity"));
        ADApplication.mConfig.setProperty("VIVO_AD_VIDEO_ID", "");
        game.mCallAd.call(12, 0);
        idle(0);
        assertEquals("暂无视频广告，请稍后再试", getTextOfLatestToast());
    }
}
