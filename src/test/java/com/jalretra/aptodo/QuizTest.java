/*
 * Plays the four option quizzes on the demo account against TestBackend. answer parses the
 * question "a op b = ?", and option finds a button whose number does or does not match, so answers
 * are picked as a player would pick them; open waits for the seeded balance before any click.
 * Rounds are counted in UserPrefs, and pushing a count past the limit before opening a screen
 * brings up a bonus offer whose amount follows the offer counters. later advances the clock so
 * that timers and ad closes pay out, and earned and demo() check the payments on the server.
 */
package com.jalretra.aptodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.common.util.UserPrefs;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The four option quizzes, and the rules they rest on (wrong answer, round limit, offers, waiter)
@RunWith(RobolectricTestRunner.class)
public class QuizTest extends ScreenTest {

    /**
     * The four option button ids, a to d.
     */
    public static final int[] OPTIONS = {R.id.optiona, R.id.optionb, R.id.optionc, R.id.optiond};

    /** The answer to the question shown ("a op b = ?"), worked out as a player does. */
    public static int answer(Activity quiz) {
        // Splits on single spaces, so parts[0] is a, parts[1] the operator and parts[2] b; any
        // other operator falls to integer division, so "7 / 2" gives 3.
        String[] parts = text(quiz, R.id.quizid).trim().split(" ");
        int a = Integer.parseInt(parts[0]), b = Integer.parseInt(parts[2]);
        switch (parts[1]) {
            case "+": return a + b;
            case "-": return a - b;
            case "*": return a * b;
            default: return a / b;
        }
    }

    /** An option button that shows the right answer (right) or another one (!right), or null. */
    public static View option(Activity quiz, boolean right) {
        for (int id : OPTIONS) {
            TextView button = quiz.findViewById(id);
            // Returns a button when whether it matches the answer equals right, taking the first
            // such button in OPTIONS order; every button text must parse as an integer.
            if ((Integer.parseInt(button.getText().toString()) == answer(quiz)) == right) return button;
        }
        return null;
    }

    /** Opens the quiz for the demo account, once its balance (10) is shown. */
    public static <T extends Activity> T open(Class<T> screen) {
        T quiz = Robolectric.buildActivity(screen).setup().get();
        // The balance reads "10 ৳ " only once the server has answered, so waiting for it means the
        // account is loaded.
        TestBackend.await(() -> text(quiz, R.id.scoretvid).equals("10 ৳ "));
        return quiz;
    }

    /** A right answer, doubled: the wait timer holds answers and back, then the win is submitted and the balance reloaded. */
    public static void playDoubledWin(Class<? extends Activity> screen, String way) {
        TestBackend.start();
        loggedIn();
        Activity quiz = open(screen);
        option(quiz, true).performClick();
        Dialog win = dialogWith(R.id.doubleid);
        // A right answer is worth 0.50, shown here with two decimals but recorded as 0.5.
        assertEquals("0.50 ৳", text(win, R.id.wincointext));
        win.findViewById(R.id.doubleid).performClick();

        // While the timer runs, a second answer and the back key are both refused with toasts that
        // differ only in their first letter, and the screen stays open.
        option(quiz, true).performClick();
        assertEquals("please wait some time !", ShadowToast.getTextOfLatestToast());
        quiz.onBackPressed();
        assertEquals("Please wait some time !", ShadowToast.getTextOfLatestToast());
        assertFalse(quiz.isFinishing());

        // After 10 seconds the win is posted and the balance reloads to 10.5; 20 more seconds
        // bring the timer to 00 and start a new round.
        later(10);
        TestBackend.await(() -> text(quiz, R.id.scoretvid).equals("10.5 ৳ "));
        assertTrue(earned("0.5", way));
        later(20);
        assertEquals("00", text(quiz, R.id.timertvid));
        assertEquals("Start quiz Play", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void additionDoubledWin() {
        playDoubledWin(Addition_Math.class, "add_quiz");
    }

    @Test
    public void subtractionDoubledWin() {
        playDoubledWin(Substraction_math.class, "sub_quiz");
    }

    @Test
    public void divisionDoubledWin() {
        playDoubledWin(Division_math.class, "div_quiz");
    }

    @Test
    public void multiplicationDoubledWin() {
        playDoubledWin(Multiplication_math.class, "mul_quiz");
    }

    /** The four option quizzes, open for the demo account. */
    public static Activity[] openAll() {
        TestBackend.start();
        loggedIn();
        return new Activity[] {open(Addition_Math.class), open(Substraction_math.class), open(Division_math.class),
                open(Multiplication_math.class)};
    }

    @Test
    public void eachQuestionHasTheAnswerOnExactlyOneOptionAnyOfTheFour() {
        Activity[] quizzes = openAll();
        // Each quiz names its next-question method differently, so they are gathered here for one
        // loop to drive all four.
        Runnable[] next = {((Addition_Math) quizzes[0])::nextQuestion, ((Substraction_math) quizzes[1])::generateQuestion,
                ((Division_math) quizzes[2])::loadques, ((Multiplication_math) quizzes[3])::nextQuestion};
        for (int q = 0; q < quizzes.length; q++) {
            Set<String> kinds = new HashSet<>();
            Set<Integer> places = new HashSet<>();
            // Over 200 questions per quiz, exactly one option must be right each time, the right
            // one must sit in each of the four places at some point, and only Addition_Math mixes
            // operators (four kinds) while the others keep one.
            for (int i = 0; i < 200; i++) {
                next[q].run();
                kinds.add(text(quizzes[q], R.id.quizid).split(" ")[1]);
                int right = 0;
                for (int id : OPTIONS) {
                    if (Integer.parseInt(text(quizzes[q], id)) == answer(quizzes[q])) {
                        right++;
                        places.add(id);
                    }
                }
                assertEquals(text(quizzes[q], R.id.quizid), 1, right);
            }
            assertEquals(4, places.size());
            assertEquals(q == 0 ? 4 : 1, kinds.size());
        }
    }

    @Test
    public void aWrongAnswerIsToldAndCountedWithoutAWin() {
        TestBackend.start();
        UserPrefs prefs = loggedIn();
        Multiplication_math quiz = open(Multiplication_math.class);
        while (option(quiz, false) == null) quiz.nextQuestion();
        // The loop above skipped questions until one offered a wrong option to click.
        option(quiz, false).performClick();
        assertTrue(ShadowToast.showedToast("Wrong answer"));
        // A wrong answer still counts a round, but it opens no win dialog.
        assertNull(dialogWith(R.id.doubleid));
        assertEquals(1, prefs.getQuizCount());
    }

    @Test
    public void pastTheRoundLimitTheBonusShowsAndTheCoolDownStartsTheWaiter() {
        TestBackend.start();
        UserPrefs prefs = loggedIn();
        // 16 counted rounds is past the limit, so opening shows the 1 bonus offer; after 10
        // seconds the server records the cool-down under div_quizc and the count resets.
        prefs.addQuizCount(16);
        open(Division_math.class);
        assertEquals("Get 1৳ Bonus", text(dialogWith(R.id.getbonus), R.id.getbonus));
        later(10);
        TestBackend.await(() -> earned("00", "div_quizc"));
        assertEquals(0, prefs.getQuizCount());

        // Reopening during the cool-down shows the waiter, with four or five minutes left as
        // mm:ss, and its close button dismisses it.
        Robolectric.buildActivity(Division_math.class).setup();
        TestBackend.await(() -> dialogWith(R.id.timer) != null);
        Dialog waiter = dialogWith(R.id.timer);
        assertTrue(text(waiter, R.id.timer).matches("0[45]:[0-9]{2} Left"));
        waiter.findViewById(R.id.closid).performClick();
        assertFalse(waiter.isShowing());
    }

    @Test
    public void theBonus1ClaimPaysOnlyWhenTheAdIsClosedAfterItsTimer() {
        TestBackend.start();
        UserPrefs prefs = loggedIn();
        // A close at 39 seconds comes before the ad's timer and pays nothing, while one at 41
        // comes after it and pays, so the server ends with a single Bonus1 entry and a balance of
        // 11.
        for (int secondsOpen : new int[] {39, 41}) {
            // Adding 16 minus the current count sets it to 16, whatever the previous pass left.
            prefs.addQuizCount(16 - prefs.getQuizCount());
            Division_math quiz = open(Division_math.class);
            dialogWith(R.id.getbonus).findViewById(R.id.getbonus).performClick();
            later(secondsOpen);
            closeAd();
            assertTrue(quiz.isFinishing());
        }
        TestBackend.await(() -> earned("1", "Bonus1"));
        synchronized (TestBackend.server) {
            assertEquals(1, demo().history.stream().filter(entry -> entry[1].equals("Bonus1")).count());
            assertEquals("11", demo().bdt.toPlainString());
        }
    }

    @Test
    public void anOfferTakenStillPaysWhenAnotherQuestionIsAnsweredBeforeItsTimer() {
        TestBackend.start();
        UserPrefs prefs = loggedIn();
        prefs.addQuizCount(16);
        // With four rewarded ads counted, the offer becomes the 2 one.
        prefs.addRewardedAdCount(4);
        Multiplication_math quiz = open(Multiplication_math.class);
        Dialog offer = dialogWith(R.id.getbonus);
        assertEquals("Get 2 ৳ Bonus", text(offer, R.id.getbonus));
        offer.findViewById(R.id.getbonus).performClick();
        // Answering a question while the offer's timer runs must not cancel the offer's payment.
        option(quiz, true).performClick();
        later(120);
        TestBackend.await(() -> earned("2", "offer2"));
    }

    @Test
    public void aFailedSubmissionIsShown() {
        Activity[] quizzes = openAll();
        // Stopping the server after all four quizzes are open makes each doubled win's submission
        // fail.
        TestBackend.server.stop();
        for (Activity quiz : quizzes) {
            // Toasts are reset for each quiz, so the previous quiz's failure cannot satisfy the
            // next check.
            ShadowToast.reset();
            option(quiz, true).performClick();
            dialogWith(R.id.doubleid).findViewById(R.id.doubleid).performClick();
            later(10);
            failureShown();
        }
    }

    public static String offer() {
        // Each call builds a new Substraction_math and reads the text of the latest offer dialog.
        Robolectric.buildActivity(Substraction_math.class).setup();
        return text(dialogWith(R.id.getbonus), R.id.getbonus);
    }

    @Test
    public void theBonusOfferFollowsTheAdCountersAndPaysItsOwnAmount() {
        TestBackend.start();
        UserPrefs prefs = loggedIn();
        // With 16 added through addScore the offer appears; offer-three count 4 gives 3,
        // offer-four count 4 on top gives 4, and with both back at 0, offer-two count 4 gives 2.
        prefs.addScore(16);
        assertEquals("Get 1৳ Bonus", offer());
        prefs.addOfferThreeCount(4);
        assertEquals("Get 3 ৳ Bonus", offer());
        prefs.addOfferFourCount(4);
        assertEquals("Get 4 ৳ Bonus", offer());
        prefs.addOfferThreeCount(-4);
        prefs.addOfferFourCount(-4);
        prefs.addOfferTwoCount(4);
        assertEquals("Get 2 ৳ Bonus", offer());

        // Taking the 2 offer sets its counter back to 0, and 120 seconds later it pays 2 as
        // offer2.
        dialogWith(R.id.getbonus).findViewById(R.id.getbonus).performClick();
        assertEquals(0, prefs.getOfferTwoCount());
        later(120);
        TestBackend.await(() -> earned("2", "offer2"));
    }
}
