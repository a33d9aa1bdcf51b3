// Stand-in for the Unity engine's activity (no engine here): a plain Activity whose screen is empty.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
