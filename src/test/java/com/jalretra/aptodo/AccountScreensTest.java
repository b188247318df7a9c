/*
 * Drives the account screens under Robolectric against the TestBackend server, which each test
 * starts first, and checks what each screen shows and starts. The submit helper builds an
 * activity, fills its fields by id and clicks a button, and login, signUp and withdraw build on
 * it; nextScreen and alert then wait through TestBackend.await for the started screen or a titled
 * alert. Tests read back the demo account's server state through demo() and the stored session
 * through UserPrefs, so the expected figures follow from the server's seed: a balance of 10 and
 * the refer code DEMO01.
 */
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
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.UserPrefs;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Login, the home screen, History, Invite_Activity, sign-up, Withdrow and Top_Quizer,
// with the rules they rest on
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ScreenTest {

    /**
     * Blocks until the activity has started another one, then consumes that intent, so a second
     * call waits for the next start; an explicit intent gives its short class name such as
     * ".Math_home", and an implicit one, which has no component, gives its action instead.
     */
    public static String nextScreen(Activity activity) {
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
    }

    /**
     * Waits until the most recent alert carries exactly this title, spaces included, so an older
     * alert, or none, is not returned while the screen is still loading.
     */
    public static AlertDialog alert(String title) {
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Empty strings leave the fields blank, which the validation tests rely on.
     */
    public static Login_Activity login(String email, String password) {
        return submit(Login_Activity.class, R.id.logingobutttonid, new int[] {R.id.loginemailtextid,
                R.id.loginpasswordtextid}, email, password);
    }

    @Test
    public void loginSavesTheAccountTheHomeScreenThenShows() {
        TestBackend.start();
        Login_Activity login = login("demo@example.com", "demo123");
        // A right password starts the home screen, and by then the logged_in flag must already be
        // stored.
        assertEquals(".Math_home", nextScreen(login));
        UserPrefs prefs = new UserPrefs(login);
        assertTrue(prefs.getPreferences().getBoolean("logged_in", false));

        // A fresh home screen loads the account from the server, so the name is awaited first;
        // once it has arrived, the other fields are read at once.
        Math_home home = Robolectric.buildActivity(Math_home.class).setup().get();
        TestBackend.await(() -> text(home, R.id.nameid).equals("Demo User"));
        assertEquals("demo@example.com", text(home, R.id.emailid));
        // The seeded balance of 10 is shown with a leading space and the currency sign, and the
        // referral count and referral credit both start at zero.
        assertEquals(" ৳ 10", text(home, R.id.t_cradit));
        assertEquals("0", text(home, R.id.t_refer));
        assertEquals(" ৳ 0", text(home, R.id.t_refer_cradit));
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() {
        TestBackend.start();
        // The email is checked first; once it is filled in, a second click reports the missing
        // password instead.
        Login_Activity login = login("", "");
        assertEquals(" Entry your Email ", ((EditText) login.findViewById(R.id.loginemailtextid)).getError().toString());
        ((EditText) login.findViewById(R.id.loginemailtextid)).setText("demo@example.com");
        login.findViewById(R.id.logingobutttonid).performClick();
        assertEquals("Entry your Password", ((EditText) login.findViewById(R.id.loginpasswordtextid)).getError().toString());

        // A wrong password does reach the server, whose message appears in an alert, and no screen
        // is started.
        login = login("demo@example.com", "wrong");
        assertEquals("Wrong password", shadowOf(alert(" Oops... !")).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void homeOpensEachScreenAndItsDialogs() {
        TestBackend.start();
        // Stores a URL under this key before the home screen opens; the last row of the table
        // below expects a view intent rather than a screen.
        loggedIn().setString("youutube", "https://www.youtube.com/");
        Math_home home = Robolectric.buildActivity(Math_home.class).setup().get();
        // Opening home shows a recharge alert, which its negative button closes before the menu is
        // used.
        press(alert("  Get Mobile Recharge ! !"), DialogInterface.BUTTON_NEGATIVE);
        // Each row pairs a menu label with what it must start: Redeem and Payment both lead to
        // Withdrow, and "How it works" yields the view action because nextScreen falls back to the
        // action.
        String[][] screens = {{"Addition", ".Addition_Math"}, {"Subtraction", ".Substraction_math"},
                {"Division", ".Division_math"}, {"Multiplication", ".Multiplication_math"}, {"Math Quiz", ".Math_Quiz"},
                {"Lucky Spin", ".Spin_play"}, {"History", ".History"}, {"Refer", ".Invite_Activity"},
                {"Redeem", ".Withdrow"}, {"Payment", ".Withdrow"}, {"Top Quizer", ".Top_Quizer"}, {"About", ".About"},
                {"How it works", Intent.ACTION_VIEW}};
        // nextScreen consumes each click's intent, so the next pass waits for a fresh one, and the
        // label becomes the failure message.
        for (String[] screen : screens) {
            click(home, screen[0]);
            assertEquals(screen[0], screen[1], nextScreen(home));
        }
        // Rate us must show a new dialog, not the recharge alert again, and that dialog must be
        // showing.
        AlertDialog recharge = ShadowAlertDialog.getLatestAlertDialog();
        click(home, "Rate us");
        assertNotSame(recharge, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Back on home finishes the activity instead of starting another screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachScreenShowsAFailedLoadAndClearsItsLoadingDialog() {
        TestBackend.start();
        loggedIn();
        // Stopping the server after login makes every request fail, and each screen built below
        // must then report the failed load.
        TestBackend.server.stop();
        for (Class<? extends Activity> screen : List.of(Math_home.class, History.class, Invite_Activity.class,
                Spin_play.class, Addition_Math.class, Substraction_math.class, Division_math.class, Multiplication_math.class)) {
            // Toasts are reset for each screen, so one screen's failure message cannot satisfy the
            // next screen's check.
            ShadowToast.reset();
            Robolectric.buildActivity(screen).setup();
            failureShown();
        }
    }

    @Test
    public void aBlockedAccountIsToldAndLeft() {
        // Starts the server with the demo account's User_Stat seed set to "0", which home answers
        // with the Block alert; its positive button then finishes the screen.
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
        // Holds the server's monitor while changing the account, as the later reads of demo()
        // state also do.
        synchronized (TestBackend.server) {
            TestBackend.server.addPoints(demo(), "0.5", "add_quiz");
            TestBackend.server.addPoints(demo(), "1", "Bonus1");
        }
        History history = Robolectric.buildActivity(History.class).setup().get();
        // Waits for the adapter, which the screen sets once its list has loaded.
        TestBackend.await(() -> history.adapter != null);
        RecyclerView list = history.recyclerView;
        // RecyclerView creates its child rows only during layout, so the list is measured and laid
        // out to 480 by 800 by hand.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The list shows the later entry first: Bonus1 in row 0 and add_quiz in row 1.
        assertEquals(2, list.getChildCount());
        // The Bonus1 amount of "1" appears as "+ 1 Coin ", with a trailing space.
        assertEquals("+ 1 Coin ", text(list.getChildAt(0), R.id.wineid));
        assertEquals("Bonus1", text(list.getChildAt(0), R.id.typeid));
        assertEquals("add_quiz", text(list.getChildAt(1), R.id.typeid));

        // an answer without the list (here the settings' answer) still ends the loading
        System.setProperty("aptodo.baseUrl", "http://localhost:" + TestBackend.server.port() + "/settings?");
        History other = Robolectric.buildActivity(History.class).setup().get();
        // The base URL property is set before this second screen is built, and it is the only
        // thing that differs from the first one.
        TestBackend.await(() -> !other.loadingDialog.isShowing());
        assertNull(other.adapter);
    }

    @Test
    public void inviteShowsTheReferCodeAndShares() {
        TestBackend.start();
        loggedIn();
        Invite_Activity invite = Robolectric.buildActivity(Invite_Activity.class).setup().get();
        // The refer code arrives from the server, and the text is compared whole, label included.
        TestBackend.await(() -> text(invite, R.id.refercodetextid).equals("Your Refer Code : DEMO01"));
        click(invite, "Share");
        // Share starts a chooser that wraps a text intent, and that text must end with the app's
        // package id.
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("id=com.jalretra.aptodo"));
        // The toolbar's up item, android.R.id.home, finishes the screen.
        shadowOf(invite).clickMenuItem(android.R.id.home);
        assertTrue(invite.isFinishing());
    }

    /** Fills the fields with these ids and presses the button, as a user does. */
    public static <T extends Activity> T submit(Class<T> screen, int button, int[] fields, String... values) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Values are matched to fields by index, so values needs at least as many entries as
        // fields; any extra values are ignored.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        // The click runs at once, but what it sends to the server can answer later, which is why
        // callers wait through TestBackend.await.
        activity.findViewById(button).performClick();
        return activity;
    }

    /**
     * Values go in the order name, email, password, refer code.
     */
    public static Singup_Activity signUp(String... nameEmailPasswordRefer) {
        return submit(Singup_Activity.class, R.id.signupbuttonid, new int[] {R.id.signupnameid, R.id.signupemailid,
                R.id.signuppasswordid, R.id.signupreferid}, nameEmailPasswordRefer);
    }

    @Test
    public void signUpLogsTheNewAccountInAndCreditsTheReferCodesOwner() {
        TestBackend.start();
        // The new account records the device id, and Robolectric has none by default.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        click(login, "Create account");
        assertEquals(".Singup_Activity", nextScreen(login));
        // An empty name is caught on the field, before any request is sent.
        Singup_Activity signup = signUp("", "new@example.com", "new123", "");
        assertEquals("Entry your Name", ((EditText) signup.findViewById(R.id.signupnameid)).getError().toString());
        // An unknown refer code is refused with a toast; that attempt leaves no account, so the
        // same email can sign up below.
        signUp("New User", "new@example.com", "new123", "NOPE");
        TestBackend.await(() -> ShadowToast.showedToast(" Unknown refer code"));

        // A valid code creates the account, logs it in and credits DEMO01's owner with one
        // referral and 5 of referral credit.
        assertEquals(".Math_home", nextScreen(signUp("New User", "new@example.com", "new123", "DEMO01")));
        assertEquals(1, demo().referrals);
        assertEquals("5", demo().referCredit.toPlainString());
        Math_home home = Robolectric.buildActivity(Math_home.class).setup().get();
        TestBackend.await(() -> text(home, R.id.emailid).equals("new@example.com"));
        assertEquals("New User", text(home, R.id.nameid));
        // An empty refer code is also accepted and logs the other account in.
        assertEquals(".Math_home", nextScreen(signUp("Other User", "other@example.com", "other123", "")));
    }

    /**
     * Values go in the order amount, then phone number.
     */
    public static Withdrow withdraw(String amount, String number) {
        return submit(Withdrow.class, R.id.withdrawbuttonid, new int[] {R.id.withdrawamountid, R.id.withdrawnumberid},
                amount, number);
    }

    @Test
    public void aWithdrawalWithinTheBalanceIsTakenOffAndOneAboveItRefused() {
        TestBackend.start();
        loggedIn();
        // With both fields empty, the amount is the one reported.
        Withdrow empty = withdraw("", "");
        assertEquals("Entry the Amount", ((EditText) empty.findViewById(R.id.withdrawamountid)).getError().toString());
        // 4 taken from the seeded 10 leaves 6, both on screen and on the server.
        Withdrow withdraw = withdraw("4", "01700000000");
        TestBackend.await(() -> text(withdraw, R.id.withdrawbalanceid).equals(" ৳ 6"));
        assertEquals("6", demo().bdt.toPlainString());

        ((EditText) withdraw.findViewById(R.id.withdrawamountid)).setText("7");
        // On the same screen, 7 is above the 6 left, so a toast refuses it and the balance stays
        // at 6.
        withdraw.findViewById(R.id.withdrawbuttonid).performClick();
        TestBackend.await(() -> ShadowToast.showedToast(" The amount is more than your balance"));
        assertEquals("6", demo().bdt.toPlainString());
    }

    @Test
    public void topQuizerListsTheAccountsByBalance() {
        TestBackend.start();
        // No login happens first, since the ranking comes straight from the server.
        Top_Quizer top = Robolectric.buildActivity(Top_Quizer.class).setup().get();
        TestBackend.await(() -> top.listView.getAdapter() != null);
        ListAdapter rows = top.listView.getAdapter();
        // Three seeded accounts, highest balance first, each shown as "rank. name  balance"; 4.5
        // keeps its fraction and whole numbers show none.
        assertEquals(3, rows.getCount());
        assertEquals("1. Rahim Uddin  ৳ 25", rows.getItem(0));
        assertEquals("2. Demo User  ৳ 10", rows.getItem(1));
        assertEquals("3. Nadia Akter  ৳ 4.5", rows.getItem(2));
    }
}
