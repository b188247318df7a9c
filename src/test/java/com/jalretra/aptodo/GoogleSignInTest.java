/*
 * Tests Login_Activity's handling of a sign-in result without a real account service: the intent
 * the button starts is taken, and Robolectric's receiveResult answers it with name, email and
 * token extras. The backend decides whether the email belongs to a known account. nextScreen waits
 * for the started screen and returns its full class name, and sessionManager's stored email shows
 * which account was logged in.
 */
package com.jalretra.aptodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// The Google button's sign-in comes back to Login_Activity; a known account goes home, an unknown one
// is asked for a refer code, then created and logged in
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {

    @After
    public void stop() {
        // Stops the server after each test so none outlives it.
        TestBackend.stop();
    }

    public static Login_Activity signIn(String name, String email, String token) {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.googlesignid).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // Answers the sign-in intent as if an account had been picked, with its fields in the
        // extras.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("name", name).putExtra("email", email).putExtra("token", token));
        return login;
    }

    public static String nextScreen(Login_Activity login) {
        TestBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void knownAccountGoesHome() {
        TestBackend.start();
        Login_Activity login = signIn("Demo User", "demo@example.com", "demo123");
        assertEquals(Math_home.class.getName(), nextScreen(login));
        assertEquals("demo@example.com", login.sessionManager.getEmail());
    }

    @Test
    public void unknownAccountGivesItsReferCodeThenIsCreatedAndLoggedIn() {
        TestBackend.start();
        // a device has an id, which the new account records; Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Login_Activity login = signIn("New User", "new@example.com", "tok-1");
        // The refer code dialog comes only after the server reports the email as unknown, so it is
        // awaited.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.referinput);
        // An empty code is refused on the dialog itself, and no screen is started.
        dialog.findViewById(R.id.submitid).performClick();
        assertEquals("Entry Refer Code", code.getError().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // The seeded code DEMO01 is accepted, so the account is created and home opens.
        code.setText("DEMO01");
        dialog.findViewById(R.id.submitid).performClick();
        assertEquals(Math_home.class.getName(), nextScreen(login));
        assertEquals("new@example.com", login.sessionManager.getEmail());
    }

    @Test
    public void cancelledSignInStaysOnLogin() {
        TestBackend.start();
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.googlesignid).performClick();
        // A cancelled result with no data must neither open the refer dialog nor start a screen.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
