/*
 * Helpers shared by the tests and the start: they build a set-up game activity, advance the main
 * looper, join one tag's log messages and press alert dialog buttons.
 */
package com.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.time.Duration;
import java.util.stream.Collectors;

/** Helpers for the start and the tests; exits catches the app's System.exit. */
final class TestApp {
    /**
     * A SecurityException, so checkExit can throw it out of System.exit; isExit finds it even when
     * wrapped.
     */
    static final class Exit extends SecurityException {
    }

    static GameActivity game() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    static void idle(long ms) {
        // Advances the looper clock by ms and runs all work that falls due; 0 runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String log(String tag) {
        // Each message ends in a newline, so an exact match must include it.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg + "\n").collect(Collectors.joining());
    }

    /** Clicks a button of the dialog on top; true when the app exits. */
    static boolean click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        return exits(() -> idle(0));
    }

    static boolean exits(Runnable code) {
        // Every other permission is allowed, so only exit is blocked; the manager is removed in
        // finally even if the code throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit();
            }
        });
        try {
            code.run();
            return false;
        } catch (RuntimeException e) {
            if (isExit(e)) {
                return true;
            }
            throw e;
        } finally {
            System.setSecurityManager(null);
        }
    }

    static boolean isExit(Throwable t) {
        return t != null && (t instanceof Exit || isExit(t.getCause()));
    }
}
