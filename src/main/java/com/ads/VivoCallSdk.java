/*
 * Parses string commands from the game and sends them to SDKManager and AddMoreGame.
 * SDKManager.init installs it as the activity's mCallSdk.
 */
package com.ads;

import android.text.TextUtils;

class VivoCallSdk implements ICallSdk {

    @Override
    public void call(String cmd) {
        if (TextUtils.isEmpty(cmd))
            return;
        if (cmd.equals("exit")) {
            SDKManager.exit();
        }

        if (cmd.equals("showMoreGame")) {
            AddMoreGame.AddCADPA(SDKManager.mActivity);
            AddMoreGame.AddKefu(SDKManager.mActivity);
            AddMoreGame.AddPrivacy(SDKManager.mActivity);
        }
        if (cmd.equals("hideMoreGame")) {
            AddMoreGame.RemoveImage(SDKManager.mActivity);
        }

        if (cmd.startsWith("toast")) {
            // Removes every "toast," substring, so "toast,Hi" shows "Hi".
            String msg = cmd.replace("toast,", "");
            SDKManager.showToast(msg);
        }
        if (cmd.startsWith("pay")) {
            // Expects "pay,<product>,<price>,<description>". For example, "pay,gem60,6,Gems" calls
            // pay("gem60", 6, "Gems"). Fewer than four fields or a price that is not an integer
            // throws an exception.
            String[] tmp = cmd.split(",");
            String productid = tmp[1];
            int price = Integer.parseInt(tmp[2]);
            String productDec = tmp[3];
            SDKManager.pay(productid, price, productDec);
        }
    }
}
