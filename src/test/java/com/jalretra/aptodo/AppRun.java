/*
 * Starts the backend, builds the launcher activity and keeps following whatever screen the current
 * one starts, printing every visible text along the way. follow waits up to three seconds for a
 * started intent, then prints the screen, any showing dialog and the latest toast. A
 * Login_Activity that started nothing gets the seed's demo email and password typed in and its
 * login pressed, then is followed again. print walks the view tree depth first.
 */
package com.jalretra.aptodo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

// The README's start: the stub backend, then the app from its launcher activity under Robolectric,
// following the screens it opens (Splash, Login with the seed's demo account, Home) and printing
// what each shows. Not a test: its name keeps it out of the normal test run.
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() {
        TestBackend.start();
        // The server is stopped even when a screen throws, so none is left running.
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Splash is built with the launcher intent, so it receives the same action and
            // category as a real start.
            Activity screen = Robolectric.buildActivity(Splash.class, launch).setup().get();
            // The loop ends once a screen starts nothing within its wait.
            while (screen != null) {
                screen = follow(screen);
            }
        } finally {
            TestBackend.stop();
        }
    }

    // Waits for the screen's answers, prints it and returns the screen it opens, if any
    public Activity follow(Activity screen) {
        // A one-slot array lets the lambda keep the intent it found, because a lambda can capture
        // only effectively final locals.
        Intent[] next = new Intent[1];
        // The wait ends either on a started activity or after 3000 ms, which is how a final screen
        // is recognised.
        long end = System.currentTimeMillis() + 3000;
        TestBackend.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                || System.currentTimeMillis() > end);
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Reset here so this screen's toast is not printed again under the next screen.
        ShadowToast.reset();
        // Only a login screen that started nothing by itself is filled in, and after the click
        // that same screen is followed again, now waiting for what login opens.
        if (next[0] == null && screen instanceof Login_Activity) {
            ((EditText) screen.findViewById(R.id.loginemailtextid)).setText(TestBackend.server.seed("demo.email"));
            ((EditText) screen.findViewById(R.id.loginpasswordtextid)).setText(TestBackend.server.seed("demo.password"));
            System.out.println("  (logs in with the demo account)");
            screen.findViewById(R.id.logingobutttonid).performClick();
            return follow(screen);
        }
        // getIntentClass gives the class the intent targets, and the next screen is built with
        // that same intent.
        return next[0] == null ? null : Robolectric.buildActivity(
                shadowOf(next[0]).getIntentClass().asSubclass(Activity.class), next[0]).setup().get();
    }

    public void print(View view, String indent) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead of its text.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                // Edit fields print in square brackets, clickable texts in angle brackets and
                // plain texts as they are.
                System.out.println(indent + (view instanceof EditText ? "[" + shown + "]"
                        : view.isClickable() ? "<" + shown + ">" : shown));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
