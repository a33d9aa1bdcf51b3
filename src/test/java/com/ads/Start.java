/*
 * Launches the app through its launcher intent and replays text commands from the file named by
 * the cmds property. After each command it prints the new toast and the words visible on the top
 * activity and any dialog. Activities are driven by hand: a stack of controllers mirrors the app's
 * activities, and follow moves them through their lifecycle after each command.
 */
package com.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The start: launches the app as the phone does, then plays the game's part from the file -Dcmds (see README). */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of live activities, oldest first; top() returns the last one.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toasts = 0;

    @Test
    public void start() throws Exception {
        List<String> cmds = Files.readAllLines(Paths.get(System.getProperty("cmds")));
        // Blank lines are dropped, and a 2500 ms wait goes first so that start-up work runs before
        // any command.
        cmds.removeIf(String::isBlank);
        cmds.add(0, "wait 2500");
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // An Exit thrown inside run escapes forEach, so the app's System.exit ends the remaining
        // commands.
        if (TestApp.exits(() -> cmds.forEach(this::run))) {
            System.out.println("The app called System.exit: the run ends.");
        }
    }

    private void run(String cmd) {
        // For sdk, everything after the first four characters is passed unchanged, e.g. "sdk
        // toast,hi" sends "toast,hi".
        String[] w = cmd.trim().split(" ");
        System.out.println("> " + cmd);
        try {
            GameActivity game = (GameActivity) SDKManager.mActivity;
            switch (w[0]) {
                case "sdk" -> game.mCallSdk.call(cmd.trim().substring(4));
                case "ad" -> game.mCallAd.call(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
                case "wait" -> TestApp.idle(Long.parseLong(w[1]));
                case "click" -> {
                    View view = null;
                    // A match in a later root wins, so a dialog button is chosen over a view with
                    // the same text beneath it.
                    for (View root : screen()) {
                        View found = walk(root, w[1], new StringBuilder());
                        view = found != null ? found : view;
                    }
                    System.out.println(view == null ? "  nothing shows " + w[1] : "  clicked " + view.performClick());
                }
                case "call" -> {
                    Object[] args = new Object[w.length - 3];
                    for (int i = 0; i < args.length; i++) {
                        // Words that look like integers become Integer and the rest stay String,
                        // e.g. "call AdManger showNIAd 1 0" passes (1, 0). The first public method
                        // found with that name and argument count is invoked statically, and an
                        // unmatched name prints nothing.
                        args[i] = w[i + 3].matches("-?\\d+") ? (Object) Integer.valueOf(w[i + 3]) : w[i + 3];
                    }
                    for (Method m : Class.forName("com.ads." + w[1]).getMethods()) {
                        if (m.getName().equals(w[2]) && m.getParameterCount() == args.length) {
                            System.out.println("  returned " + m.invoke(null, args));
                            break;
                        }
                    }
                }
                default -> System.out.println("  unknown command");
            }
            follow();
        } catch (Exception e) {
            // Reflection wraps the app's exit in InvocationTargetException, so the cause chain is
            // checked and a bare Exit is rethrown to stop the run.
            if (TestApp.isExit(e)) {
                throw new TestApp.Exit();
            }
            System.out.println("  error: " + e);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<View> roots = screen();
        for (int i = 0; i < roots.size(); i++) {
            StringBuilder words = new StringBuilder();
            walk(roots.get(i), "", words);
            System.out.println((i == 0 ? "  screen " + top().get().getClass().getSimpleName() : "  dialog") + ": " + words);
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /**
     * Repeats until nothing changes. Each pass idles, tears down finishing activities, then either
     * builds the next started intent after pausing and stopping the top, or restarts and resumes a
     * top that was left stopped.
     */
    private void follow() throws ClassNotFoundException {
        while (true) {
            TestApp.idle(0);
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    // A still-resumed activity is paused before stop and destroy; iterating over a
                    // copy allows removal from the stack.
                    stack.remove((c.get().isResumed() ? c.pause() : c).stop().destroy());
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                if (!stack.isEmpty() && top().get().isResumed()) {
                    top().pause().stop();
                }
                Class<?> type = Class.forName(next.getComponent().getClassName());
                stack.add(Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup());
            } else if (!stack.isEmpty() && !top().get().isResumed()) {
                top().restart().resume();
            } else {
                return;
            }
        }
    }

    /** The activity on top, then the dialog showing over it. */
    private List<View> screen() {
        List<View> roots = new ArrayList<>();
        roots.add(top().get().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Each showing dialog is inserted at index 1, so the one listed last sits right
                // after the activity and is the only dialog kept.
                roots.add(1, dialog.getWindow().getDecorView());
            }
        }
        return roots.subList(0, Math.min(2, roots.size()));
    }

    /** Adds the words that v shows; returns the view that shows word. */
    private static View walk(View v, String word, StringBuilder words) {
        View found = null;
        // Invisible or gone views are skipped along with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        } else if (v instanceof WebView) {
            words.append("[page ").append(((WebView) v).getUrl()).append("] ");
        } else if (v instanceof TextView && ((TextView) v).length() > 0) {
            words.append('[').append(((TextView) v).getText()).append("] ");
            // Needs an exact text match; a later match in the tree replaces an earlier one.
            found = word.contentEquals(((TextView) v).getText()) ? v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View view = walk(((ViewGroup) v).getChildAt(i), word, words);
            found = view != null ? view : found;
        }
        return found;
    }
}
