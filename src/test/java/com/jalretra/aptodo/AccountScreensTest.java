package com.jalretra.aptodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// Jobs 2, 4, 11, 12: login, the home screen, History and Invite_Activity, with the rules they rest on
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ScreenTest {

    public static String nextScreen(Activity activity) {
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
    }

    public static AlertDialog alert(String title) {
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static Login_Activity login(String email, String password) {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginemailtextid)).setText(email);
        ((EditText) login.findViewById(R.id.loginpasswordtextid)).setText(password);
        login.findViewById(R.id.logingobutttonid).performClick();
        return login;
    }

    @Test
    public void loginSavesTheAccountTheHomeScreenThenShows() {
        TestBackend.start();
        Login_Activity login = login("demo@example.com", "demo123");
        assertEquals(".Math_home", nextScreen(login));
        UserPrefs prefs = new UserPrefs(login);
        assertTrue(prefs.getPreferences().getBoolean("logged_in", false));

        Math_home home = Robolectric.buildActivity(Math_home.class).setup().get();
        TestBackend.await(() -> text(home, R.id.nameid).equals("Demo User"));
        assertEquals("demo@example.com", text(home, R.id.emailid));
        assertEquals(" ৳ 10", text(home, R.id.t_cradit));
        assertEquals("0", text(home, R.id.t_refer));
        assertEquals(" ৳ 0", text(home, R.id.t_refer_cradit));
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() {
        TestBackend.start();
        Login_Activity login = login("", "");
        assertEquals(" Entry your Email ", ((EditText) login.findViewById(R.id.loginemailtextid)).getError().toString());
        ((EditText) login.findViewById(R.id.loginemailtextid)).setText("demo@example.com");
        login.findViewById(R.id.logingobutttonid).performClick();
        assertEquals("Entry your Password", ((EditText) login.findViewById(R.id.loginpasswordtextid)).getError().toString());

        login = login("demo@example.com", "wrong");
        assertEquals("Wrong password", shadowOf(alert(" Oops... !")).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void homeOpensEachScreenAndItsDialogs() {
        TestBackend.start();
        loggedIn().setString("youutube", "https://www.youtube.com/");
        Math_home home = Robolectric.buildActivity(Math_home.class).setup().get();
        press(alert("  Get Mobile Recharge ! !"), DialogInterface.BUTTON_NEGATIVE);
        String[][] screens = {{"Addition", ".Addition_Math"}, {"Subtraction", ".Substraction_math"},
                {"Division", ".Division_math"}, {"Multiplication", ".Multiplication_math"}, {"Math Quiz", ".Math_Quiz"},
                {"Lucky Spin", ".Spin_play"}, {"History", ".History"}, {"Refer", ".Invite_Activity"},
                {"Redeem", ".Withdrow"}, {"Payment", ".Withdrow"}, {"Top Quizer", ".Top_Quizer"}, {"About", ".About"},
                {"How it works", Intent.ACTION_VIEW}};
        for (String[] screen : screens) {
            click(home, screen[0]);
            assertEquals(screen[0], screen[1], nextScreen(home));
        }
        AlertDialog recharge = ShadowAlertDialog.getLatestAlertDialog();
        click(home, "Rate us");
        assertNotSame(recharge, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBlockedAccountIsToldAndLeft() {
        TestBackend.start("demo.User_Stat", "0");
        loggedIn();
        Math_home home = Robolectric.buildActivity(Math_home.class).setup().get();
        press(alert(" Block !"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void historyListsWhatWasEarned() {
        TestBackend.start();
        loggedIn();
        synchronized (TestBackend.server) {
            TestBackend.server.addPoints(demo(), "0.5", "add_quiz");
            TestBackend.server.addPoints(demo(), "1", "Bonus1");
        }
        History history = Robolectric.buildActivity(History.class).setup().get();
        TestBackend.await(() -> history.adapter != null);
        RecyclerView list = history.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("+ 1 Coin ", text(list.getChildAt(0), R.id.wineid));
        assertEquals("Bonus1", text(list.getChildAt(0), R.id.typeid));
        assertEquals("add_quiz", text(list.getChildAt(1), R.id.typeid));
    }

    @Test
    public void inviteShowsTheReferCodeAndShares() {
        TestBackend.start();
        loggedIn();
        Invite_Activity invite = Robolectric.buildActivity(Invite_Activity.class).setup().get();
        TestBackend.await(() -> text(invite, R.id.refercodetextid).equals("Your Refer Code : DEMO01"));
        click(invite, "Share");
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("id=com.jalretra.aptodo"));
        shadowOf(invite).clickMenuItem(android.R.id.home);
        assertTrue(invite.isFinishing());
    }
}
