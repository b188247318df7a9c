package com.jalretra.aptodo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.util.UserPrefs;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

// What the screen tests share: the seed's demo account logged in, the clock, dialogs and views
public abstract class ScreenTest {

    /**
     * Runs after every test, so each start gets its own server and the base URL property is
     * cleared before the next test.
     */
    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** The preferences as Login (demo account) and Splash (seed notice and location) leave them. */
    public static UserPrefs loggedIn() {
        UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication());
        prefs.setEmail("demo@example.com");
        prefs.setPassword("demo123");
        // Win rate and offer amounts are stored as strings. commit() writes them synchronously, so
        // they are in place before a screen reads them.
        prefs.getEditor().putBoolean("logged_in", true).putString("save_quiz_win_rate", "0.50")
                .putString("save_offer_scor1", "1").putString("save_offer_scor2", "2")
                .putString("save_offer_scor3", "3").putString("save_offer_scor4", "4").commit();
        prefs.setLocation("Dhaka");
        return prefs;
    }

    public static StubServer.Account demo() {
        return TestBackend.server.accounts.get("demo@example.com");
    }

    /** Whether the server recorded these points under this way for the demo account. */
    public static boolean earned(String points, String way) {
        // Reads the history under the server's lock. Each entry compares as strings: entry[0] is
        // the points and entry[1] the way, so "5" does not match "5.0".
        synchronized (TestBackend.server) {
            return demo().history.stream().anyMatch(entry -> entry[0].equals(points) && entry[1].equals(way));
        }
    }

    public static void later(int seconds) {
        // Moves the main looper's clock forward, running every timer and post due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Presses an alert dialog's button; the dialog calls its listener from the main looper. */
    public static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The click posts the listener call, so the looper is idled to run it before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog still showing that holds a view with this id, or null. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog, so a later dialog wins over an older one holding the same
        // id.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            // getShownDialogs keeps dismissed dialogs too, so isShowing filters them out.
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    /** Whether a loading dialog is still showing. */
    public static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing());
    }

    /** Waits for the toast a screen shows for a failed request (the backend stopped), with its loading dialog gone. */
    public static void failureShown() {
        // The toast and the closed loading dialog must both hold at once. A toast alone could come
        // before the dialog is dismissed.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("NoConnectionError") && !loading());
    }

    /** Closes the StartApp interstitial on top, as its viewer does. */
    public static void closeAd() {
        // Idles first so the interstitial's dialog exists before the latest dialog is taken.
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the latest dialog is the interstitial and that its close control reads exactly
        // "Close".
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks the view that shows this text, as a user does. */
    public static void click(Activity activity, String label) {
        withText(activity.getWindow().getDecorView(), label).performClick();
    }

    /**
     * Depth-first search in child order. It matches the whole text exactly and returns the first
     * hit, or null if nothing matches.
     */
    public static View withText(View view, String label) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
