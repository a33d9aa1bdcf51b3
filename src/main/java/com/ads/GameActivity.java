/*
 * Hosts the Unity player, hands itself to SDKManager on creation, and relays resume, pause and
 * destroy to SDKManager after the base class has handled each one.
 */
package com.ads;

import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity {
    public ICallSdk mCallSdk;
    public ICallAd mCallAd = new VivoCallAd();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKManager.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKManager.onDestroy();
    }

    /**
     * Sends a message to the Unity object named AMenu, calling its method named by type with arg
     * as the argument.
     */
    public void onJniCallNative(String type, String arg) {
        UnityPlayer.UnitySendMessage("AMenu", type, arg);
    }
}
