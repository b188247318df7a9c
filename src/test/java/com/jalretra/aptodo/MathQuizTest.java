/*
 * Plays Math_Quiz on the demo account: the two numbers on screen are summed and the result typed
 * in, as a player would. A right answer opens a win dialog whose double button pays twice the sum
 * once a timer, advanced by later, has run. The payment is checked on the server through earned,
 * and the round count through UserPrefs; the tests rest on ScreenTest's loggedIn, dialogWith,
 * later and failureShown.
 */
package com.jalretra.aptodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.common.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Math_Quiz, a typed answer to a + b; doubled points after the timer; the bonus after 15
@RunWith(RobolectricTestRunner.class)
public class MathQuizTest extends ScreenTest {

    public static int sum(Math_Quiz quiz) {
        // Both numbers are read afresh on each call, since a right answer brings a new question.
        return Integer.parseInt(text(quiz, R.id.math1)) + Integer.parseInt(text(quiz, R.id.math2));
    }

    public static void submit(Math_Quiz quiz, String answer) {
        ((EditText) quiz.findViewById(R.id.textinput)).setText(answer);
        quiz.findViewById(R.id.submitid).performClick();
    }

    @Test
    public void rightAnswerWinsDoubledPointsAfterTheTimer() {
        TestBackend.start();
        UserPrefs prefs = loggedIn();
        Math_Quiz quiz = Robolectric.buildActivity(Math_Quiz.class).setup().get();
        // An empty answer is refused on the field, and sum + 1 can never be right, so it gets the
        // try-again toast.
        submit(quiz, "");
        assertEquals(" Entry your Result ", ((EditText) quiz.findViewById(R.id.textinput)).getError().toString());
        submit(quiz, String.valueOf(sum(quiz) + 1));
        assertEquals("Please try again !", ShadowToast.getTextOfLatestToast());

        int sum = sum(quiz);
        submit(quiz, String.valueOf(sum));
        // For example, numbers 3 and 4 give 7: the dialog says 7 Point, and after the 60 seconds
        // of later the doubled win pays 14 Coin.
        Dialog win = dialogWith(R.id.doubleid);
        assertEquals(" Congratulation \n you win " + sum + " Point", text(win, R.id.wincointext));
        win.findViewById(R.id.doubleid).performClick();
        later(60);
        assertEquals("You got + " + 2 * sum + " Coin", ShadowToast.getTextOfLatestToast());
        // The counter then shows one of fifteen rounds done.
        assertEquals("1/15", text(quiz, R.id.quizno));
        TestBackend.await(() -> earned(String.valueOf(2 * sum), "math_quiz"));
        assertEquals(1, prefs.getQuizCount());
    }

    @Test
    public void aFailedSubmissionIsShown() {
        TestBackend.start();
        loggedIn();
        Math_Quiz quiz = Robolectric.buildActivity(Math_Quiz.class).setup().get();
        // The server is stopped only after the question is shown, so it is the submission alone
        // that fails.
        TestBackend.server.stop();
        submit(quiz, String.valueOf(sum(quiz)));
        dialogWith(R.id.doubleid).findViewById(R.id.doubleid).performClick();
        later(60);
        failureShown();
    }

    @Test
    public void afterFifteenTheBonusButtonGivesTheBonus() {
        TestBackend.start();
        UserPrefs prefs = loggedIn();
        // With 15 rounds already counted, the next right answer swaps the submit button for the
        // bonus button.
        prefs.addQuizCount(15);
        Math_Quiz quiz = Robolectric.buildActivity(Math_Quiz.class).setup().get();
        assertEquals(View.GONE, quiz.findViewById(R.id.bonusid).getVisibility());
        submit(quiz, String.valueOf(sum(quiz)));
        assertEquals(View.GONE, quiz.findViewById(R.id.submitid).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.bonusid).getVisibility());
        quiz.findViewById(R.id.bonusid).performClick();

        Dialog bonus = dialogWith(R.id.wincointext);
        bonus.findViewById(R.id.bonusid).performClick();
        // Taking the bonus closes its dialog at once; 20 seconds later it pays 0.10 and the round
        // count returns to 0.
        assertFalse(bonus.isShowing());
        later(20);
        TestBackend.await(() -> earned("0.10", "quiz_play_bonus"));
        assertEquals(0, prefs.getQuizCount());
    }
}
