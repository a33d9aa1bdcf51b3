// Stand-in for vivo's game SDK (no vivo service here): a local account; real-name answers from fields that tests
// may set (a negative age fails); exit confirms; payment answers unpaid (-1) unless a test's own call set another
// code. Orders answered 0 or -100 count as paid and go to the missing-order handler until reported complete.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    public static boolean realName = true;
    public static int age = 18;
    public static int realNameStatus = 0;
    public static int loginCancels = 0;
    private static int payResult = -1;
    private static int orders = 0;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderHandler;
    private static final List<OrderResultInfo> unreported = new ArrayList<>();

    public static void setPayResult(int retCode) {
        payResult = retCode;
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i(TAG, "initSdk " + appId);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * Each cancel a test sets up is used once: with loginCancels at 2, the first two calls cancel
     * and the third logs in. No vivo login screen appears, unlike the real SDK.
     */
    public static void login(Activity activity) {
        if (loginCancels > 0) {
            loginCancels--;
            Log.i(TAG, "login cancelled");
            accountCallback.onVivoAccountLoginCancel();
        } else {
            Log.i(TAG, "login local account");
            accountCallback.onVivoAccountLogin("local_openid", "local_token", "local_player");
        }
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (age < 0) {
            callback.onGetRealNameInfoFailed();
            return;
        }
        callback.onGetRealNameInfoSucc(realName, age);
    }

    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        callback.onRealNameStatus(realNameStatus);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        // Exit always confirms without showing anything, unlike the vivo SDK, which lets the
        // player choose; onExitCancel is never reached here.
        callback.onExitConfirm();
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // Payment is answered synchronously with no payment screen, and the transaction number is
        // made locally from a running count: the second order gets trans2.
        OrderResultInfo result = new OrderResultInfo(info.params.get("cpOrderNumber"), "trans" + ++orders);
        Log.i(TAG, "payV2 " + info.params + " signature=" + info.signature + " -> " + payResult);
        if (payResult == 0 || payResult == -100) {
            unreported.add(result);
        }
        callback.onVivoPayResult(payResult, result);
    }

    public static void queryMissOrderResult(String uid) {
        // The uid is ignored; the handler gets a copy of every paid order not yet reported, rather
        // than the result of a query to vivo's server.
        missOrderHandler.process(new ArrayList<>(unreported));
    }

    /**
     * The missOrder flag is ignored; orders whose transaction number is listed are only dropped
     * from the local list, not reported to any server.
     */
    public static void reportOrderComplete(List<String> transNos, boolean missOrder) {
        Log.i(TAG, "reportOrderComplete " + transNos);
        unreported.removeIf(order -> transNos.contains(order.getTransNo()));
    }
}
