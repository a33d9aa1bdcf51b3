/*
 * Connects the game to the vivo union SDK for login, real-name checks, payment and exit. init
 * registers the account and missed-order handlers and schedules a login. Each successful login
 * leads into the real-name age check. pay creates an order and keeps its request id and product id
 * in the "RequestIdList" shared preferences until a result for that order arrives. Both the pay
 * callback and the missed-order handler report results to the Unity object "AMenu" and then clear
 * the entry from memory and preferences. initSDK runs with the Application before init, and init
 * must run before anything that reads mActivity.
 */
package com.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SDKManager {
    /**
     * Host activity, set by init. Most methods here read it, so they need init to have run first.
     * Only showToast checks it for null and skips its work.
     */
    public static Activity mActivity = null;
    /**
     * Holds the auth token from the last login callback, not the openid. pay and the missed-order
     * queries pass this token to the SDK.
     */
    private static String mUID = "";
    /**
     * Request ids of orders still waiting for a result. saveRequestIdList mirrors them into
     * preferences so they survive a restart, and getRequestIdList reloads them.
     */
    private static List<String> requestIdList = new ArrayList<String>();
    private static VivoPayInfo mVivoPayInfo;

    /**
     * Read from app properties in initSDK. Only the app id is passed on to the SDK here.
     */
    public static String VIVO_SDK_APP_ID;
    public static String VIVO_APP_KEY;
    public static String VIVO_CP_ID;

    /**
     * Needs the activity to be a GameActivity, because it installs VivoCallSdk as its mCallSdk so
     * that string commands from the game reach this class.
     */
    public static void init(Activity activity) {
        mActivity = activity;
        ((GameActivity) mActivity).mCallSdk = new VivoCallSdk();

        // Reloads the pending request ids before any order result can add to the list or remove
        // from it.
        getRequestIdList();

        //需要监听账户信息变更事件的，需要在init方法后注册监听
        VivoUnionSDK.registerAccountCallback(mActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openid, String authtoken, String userName) {
                //登录成功的回调
                mUID = authtoken;
                // The real-name check runs after every login, including the logins that are
                // retried after a cancel.
                verifyUser();
            }

            @Override
            public void onVivoAccountLogout(int resultCode) {
                //注销账户的回调
            }

            // A cancelled login is retried after one second, and this repeats for every cancel.
            @Override
            public void onVivoAccountLoginCancel() {
                //登录取消的回调
                mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionSDK.login(mActivity);
                    }
                }, 1000);
            }
        });

        //延迟登录
        mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.login(mActivity);
            }
        }, 2000);

        // Each delivered result is treated as a paid order. Unity is notified with the stored
        // product id, the local pending entry is cleared, and then the order is confirmed with its
        // trans number.
        VivoUnionHelper.registerMissOrderEventHandler(mActivity.getApplicationContext(), new MissOrderEventHandler() {
            @Override
            public void process(List orderResultInfos) {
                Log.i("VivoUnionHelper", "registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
                if (orderResultInfos == null || orderResultInfos.isEmpty()) {
                    return;
                }
                ArrayList<String> transNoList = new ArrayList<>();
                for (int i = 0; i < orderResultInfos.size(); i++) {
                    // The cp order number is looked up as a request id that pay created. If no
                    // product id is stored under it, getProductId returns "" and Unity receives an
                    // empty string.
                    String requestId = ((OrderResultInfo) orderResultInfos.get(i)).getCpOrderNumber();
                    UnityPlayer.UnitySendMessage("AMenu", "onPaySuccess", getProductId(requestId));

                    requestIdList.remove(requestId);
                    removeProductId(requestId);
                    // Saving inside the loop rewrites the whole stored list after each removal.
                    saveRequestIdList();

                    // Each order is confirmed one at a time, after its local cleanup is done.
                    VivoUnionHelper.reportOrderComplete(((OrderResultInfo) orderResultInfos.get(i)).getTransNo(), true);
                }
                VivoUnionHelper.reportOrderComplete(transNoList);
            }
        });
    }

    /**
     * Called with the Application before init. It reads the three ids through
     * ADApplication.getPropertie and starts the SDK with the app id.
     */
    public static void initSDK(Application application) {
        VIVO_SDK_APP_ID= ADApplication.getPropertie("VIVO_SDK_APP_ID");
        VIVO_APP_KEY= ADApplication.getPropertie("VIVO_APP_KEY");
        VIVO_CP_ID= ADApplication.getPropertie("VIVO_CP_ID");

        VivoUnionSDK.initSdk(application, VIVO_SDK_APP_ID, false);
    }

    /**
     * If a verified user is under 18, a dialog appears whose only button ends the process.
     * fillRealName runs in every case, including when the lookup fails.
     */
    public static void verifyUser() {
        VivoUnionSDK.getRealNameInfo(mActivity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                if (isRealName && age < 18) {
                    showDialog(mActivity, "暂不向未成年人提供游戏服务。");
                }
                fillRealName();
            }

            @Override
            public void onGetRealNameInfoFailed() {
                fillRealName();
            }
        });
    }

    public static void fillRealName() {
        VivoUnionSDK.fillRealNameInfo(mActivity, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int status) {
                // The toast is posted to the UI thread whatever thread reports the status. A
                // status outside 0 to 5 shows nothing.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch(status) {
                            case 0:
                                // 用户已实名
                                Toast.makeText(mActivity, "用户已实名制", Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                // 用户实名制成功
                                Toast.makeText(mActivity, "实名制成功", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                // 用户实名制失败
                                Toast.makeText(mActivity, "实名制失败", Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                // 实名状态未知
                                Toast.makeText(mActivity, "实名状态未知", Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                // 版本不支持，提示用户去应用商店更新vivo服务安全插件
                                Toast.makeText(mActivity, "apk版本不支持，请去应用商店更新vivo服务安全插件", Toast.LENGTH_SHORT).show();
                                break;
                            case 5:
                                // 非vivo手机用户不支持
                                Toast.makeText(mActivity, "非vivo手机不支持", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Same as Utils.showPrivacy, but it uses mActivity. It opens PrivacyPolicyActivity with
     * show_in_game set to true.
     */
    public static void showPrivacy() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent privacy = new Intent(mActivity, PrivacyPolicyActivity.class);
                privacy.putExtra("show_in_game", true);
                mActivity.startActivity(privacy);
            }
        });
    }

    /**
     * Shows the SDK exit prompt. Confirming finishes the activity and then ends the process with
     * System.exit, while cancelling leaves the game running.
     */
    public static void exit() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        mActivity.finish();
                        System.exit(0);
                    }

                    @Override
                    public void onExitCancel() {

                    }
                });
            }
        });
    }

    /**
     * Builds a unique request id and stores it with its product id before calling the SDK, so that
     * a result arriving later can be mapped back to the product. price is multiplied by 100 and
     * turned into a string, so 6 becomes "600".
     */
    public static void pay(final String productid, int price, final String productDec) {

        DateFormat sdf1 = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        SecureRandom rand = new SecureRandom();
        // nextInt() % 100000 falls in -99999..99999, and the sign flip below maps it into
        // 0..99999. For example, -1234567 % 100000 gives -34567, which becomes 34567.
        int rannum = rand.nextInt() % 100000;// 获取随机数
        if (rannum < 0) {
            rannum = -rannum;
        }

        // The id is the 17-character timestamp followed by the number padded to five digits, so 42
        // becomes "00042" and the whole id has 22 characters.
        final String requestId = String.format("%s%05d", sdf1.format(new Date()), rannum);

        String callBackUrl = "http://urlurlurl";
        String productPrice = (price * 100) + "";

        OrderBean orderBean = new OrderBean(requestId, productid, callBackUrl, productPrice, productDec, productDec, /*extInfo 透传参数*/null);
        VivoPayInfo vivoPayInfo = VivoSign.createPayInfo(mUID, orderBean);
        // Stored before paying so that a result arriving after a restart still finds its product
        // id.
        requestIdList.add(requestId);
        saveRequestIdList();
        saveProductId(requestId, productid);
        VivoUnionHelper.payV2(mActivity, vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int retCode, OrderResultInfo orderResultInfo) {
                // Code 0 means paid. Unity and the native reward path are both notified, the
                // pending entry is cleared, and the order is confirmed to the SDK.
                if (retCode == 0) {
                    Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                    UnityPlayer.UnitySendMessage("AMenu", "onPaySuccess", getProductId(requestId));

                    ((GameActivity) mActivity).onJniCallNative("reward", getProductId(requestId));

                    requestIdList.remove(requestId);
                    removeProductId(requestId);
                    saveRequestIdList();

                    VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo());
                } else if (retCode == -1) {
                    Toast.makeText(mActivity, "取消支付", Toast.LENGTH_SHORT).show();
                    UnityPlayer.UnitySendMessage("AMenu", "onPayFailed", getProductId(requestId));

                    requestIdList.remove(requestId);
                    removeProductId(requestId);
                    saveRequestIdList();
                } else if (retCode == -100) {
                    Toast.makeText(mActivity, "未知状态，查询订单", Toast.LENGTH_SHORT).show();
                    VivoUnionSDK.queryMissOrderResult(mUID);
                } else {
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Writes the count and the keys item_0 to item_{n-1}. Keys left over from a longer earlier
     * list stay in the file, but getRequestIdList ignores them because it reads only up to
     * RequestIdNums.
     */
    public static void saveRequestIdList() {
        SharedPreferences mSp = mActivity.getSharedPreferences("RequestIdList", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("RequestIdNums", requestIdList.size());
        for (int i = 0; i < requestIdList.size(); i++) {
            editor.putString("item_" + i, requestIdList.get(i));
        }
        editor.commit();
    }

    /**
     * Returns "" when no product id is stored for the request id.
     */
    public static String getProductId(String requestId) {
        SharedPreferences mSp = mActivity.getSharedPreferences("RequestIdList", Activity.MODE_PRIVATE);
        return mSp.getString("productid_" + requestId, "");
    }

    public static void saveProductId(String requestId, String productId) {
        SharedPreferences mSp = mActivity.getSharedPreferences("RequestIdList", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("productid_" + requestId, productId);
        editor.commit();
    }

    /**
     * Edits the preferences only when the key exists, so an unknown id causes no write.
     */
    public static void removeProductId(String requestId) {
        SharedPreferences mSp = mActivity.getSharedPreferences("RequestIdList", Activity.MODE_PRIVATE);
        if (mSp.contains("productid_" + requestId)) {
            SharedPreferences.Editor editor = mSp.edit();
            editor.remove("productid_" + requestId);
            editor.commit();
        }
    }

    /**
     * Rebuilds the list from RequestIdNums and the item_i keys. A missing item key adds an empty
     * string to the list.
     */
    public static void getRequestIdList() {
        requestIdList.clear();
        SharedPreferences mSp = mActivity.getSharedPreferences("RequestIdList", Activity.MODE_PRIVATE);
        int nums = mSp.getInt("RequestIdNums", 0);
        for (int i = 0; i < nums; i++) {
            String item = mSp.getString("item_" + i, "");
            requestIdList.add(item);
        }
    }

    /**
     * Lets the game start a missed-order query for the current token, run on the UI thread.
     */
    public static void patchOrder() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VivoUnionSDK.queryMissOrderResult(mUID);
            }
        });
    }

    public static void showToast(final String msg) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds a dialog that cannot be dismissed, whose only button finishes ctx and ends the
     * process. verifyUser uses it to block users under 18.
     */
    public static void showDialog(final Activity ctx, final String msg) {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(ctx)
                        .setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ctx.finish();
                                System.exit(0);
                            }
                        })
                        .setCancelable(false)
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }


    /**
     * These lifecycle hooks have empty bodies, so calling them has no effect.
     */
    public static void onResume() {

    }

    public static void onPause() {

    }

    public static void onDestroy() {

    }
}
