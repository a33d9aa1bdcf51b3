/*
 * Places three tagged buttons over the activity content, at top-left, top-right and centre-left,
 * and removes them again by that tag. Each button's click opens a page or dialog through Utils,
 * chosen by the string resource the button was built with. All view work is posted with
 * runOnUiThread, so callers need not be on the UI thread.
 */
package com.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class AddMoreGame {
    /**
     * Shared tag on every button added here; RemoveImage finds the buttons only through it.
     */
    private static final String TAG = "more_game";

    public static void AddCADPA(Activity activity) {
        addButton(activity, R.string.cadpa, R.color.cadpa, Gravity.TOP | Gravity.LEFT);
    }

    public static void AddKefu(Activity activity) {
        addButton(activity, R.string.kefu, R.color.kefu, Gravity.TOP | Gravity.RIGHT);
    }

    public static void AddPrivacy(Activity activity) {
        addButton(activity, R.string.privacy, R.color.privacy, Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    public static void RemoveImage(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup content = activity.findViewById(android.R.id.content);
                View button;
                // findViewWithTag returns one match at a time, so the loop repeats until none is
                // left, which also clears duplicates from repeated add calls.
                while ((button = content.findViewWithTag(TAG)) != null) {
                    content.removeView(button);
                }
            }
        });
    }

    private static void addButton(final Activity activity, final int text, final int color, final int gravity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Button button = new Button(activity);
                button.setText(text);
                button.setTextColor(Color.WHITE);
                button.setBackgroundColor(activity.getColor(color));
                button.setTag(TAG);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text resource doubles as the button's identity; any text other than
                        // the first two opens the privacy screen.
                        if (text == R.string.cadpa) {
                            Utils.openCADPA(activity);
                        } else if (text == R.string.kefu) {
                            Utils.showDialog(activity, false, activity.getString(R.string.kefu_text));
                        } else {
                            Utils.showPrivacy(activity);
                        }
                    }
                });
                activity.addContentView(button, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
            }
        });
    }
}
