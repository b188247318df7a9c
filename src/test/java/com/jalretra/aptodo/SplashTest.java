/*
 * Checks Splash's startup against the stub backend. It covers which screen opens depending on the
 * logged_in flag and which server settings are stored in preferences. It also covers how a version
 * mismatch, maintenance mode and a missing network are shown. Each test starts the backend with at
 * most one seed key overridden, builds Splash, and waits through TestBackend.await for the answers
 * posted to the main looper.
 */
package com.jalretra.aptodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.common.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Splash loads the settings and the notice, saves them and opens the next screen
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends ScreenTest {

    public static Intent nextScreen(Splash splash) {
        // Peeking leaves the intent in place while polling; the get afterwards removes it, so a
        // later call sees only newer starts.
        TestBackend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void savesTheOwnNoticeAndOpensLoginThenHomeOnceLoggedIn() {
        // The task1 check below reads with a default of true, so seeing false means a false value
        // was stored after task_on_of came back as 0.
        TestBackend.start("task_on_of", "0");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.jalretra.aptodo");
        // Confirms the launcher intent resolves to Splash, so building with it matches a real
        // launch.
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        assertEquals(Login_Activity.class.getName(), nextScreen(splash).getComponent().getClassName());
        UserPrefs prefs = new UserPrefs(splash);
        // Location is awaited because it is saved only once a response is delivered. After that,
        // the other saved values are asserted directly.
        TestBackend.await(() -> prefs.getLocation().equals("Dhaka"));
        assertEquals("0.50", prefs.getWinPoints());
        assertEquals("3", prefs.getOfferThreeAmount());
        assertEquals("https://www.youtube.com/", prefs.getYoutubeLink());
        assertFalse(prefs.getPreferences().getBoolean("task1", true));

        // With logged_in set in the same preferences, a second launch opens Math_home instead of
        // the login screen and finishes Splash.
        prefs.getEditor().putBoolean("logged_in", true).commit();
        Splash again = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(Math_home.class.getName(), nextScreen(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void anotherVersionAsksForTheUpdate() {
        // A seed version other than the app's brings an update dialog. Its positive button starts
        // a view intent for the apk URL.
        TestBackend.start("version", "2");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Updrate yopur apps. !", shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/aptodo.apk", view.getDataString());
    }

    @Test
    public void maintenanceShowsItsDialogAndOkCloses() {
        // In maintenance mode, OK finishes Splash and no other screen is started.
        TestBackend.start("maintan", "1");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" we Maintenance Our Apps !", shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkItSaysSo() {
        TestBackend.start();
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, Splash shows its toast during setup itself, so no await is
        // needed.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals("Please Check your Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
