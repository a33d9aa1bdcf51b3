/*
 * Thin static wrappers over VivoUnionSDK that register the missed-order handler, start a payment
 * and report finished orders.
 */
package com.ads;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Collections;
import java.util.List;

public class VivoUnionHelper {
    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, payInfo, callback);
    }

    public static void reportOrderComplete(String transNo) {
        // A single-order report defaults missOrder to false.
        reportOrderComplete(transNo, false);
    }

    public static void reportOrderComplete(String transNo, boolean missOrder) {
        // Wraps the one transaction number in an immutable single-item list for the batch call.
        VivoUnionSDK.reportOrderComplete(Collections.singletonList(transNo), missOrder);
    }

    public static void reportOrderComplete(List<String> transNoList) {
        // An empty list sends no report at all.
        if (!transNoList.isEmpty()) {
            VivoUnionSDK.reportOrderComplete(transNoList, false);
        }
    }
}
