// Stand-in for the Unity engine's player (no engine here): a message to the game is one Log line, tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String obj, String method, String arg) {
        Log.i("Unity", obj + "." + method + "(" + arg + ")");
    }
}
