/*
 * Plays Multiplication_math against the TestBackend and, for each doubled win, collects what the
 * ad code logged under the "Ads" tag. doubleWin waits out the answer delay, clicks the right
 * option and the win dialog's double button, then drains the main looper, so every ad attempt has
 * logged before it returns. The session keeps which network comes next, plus a counter per
 * network, from one call to the next. The four calls in a test must therefore run in order on one
 * activity.
 */
package com.jalretra.aptodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.Ads;

// Each doubled win in Multiplication_math's win dialog uses the next ad network (A StartApp, B reward,
// C AppLovin, D Unity); with no ad, each falls back along reward -> AppLovin -> Unity -> StartApp
@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest {

    @After
    public void stop() {
        // The switch is static, so leaving it on would take the ads away from every later test.
        Ads.noAd = false;
        TestBackend.stop();
    }

    // Answers right, taps "double" in the win dialog and gives what the ad networks did meanwhile
    public static List<String> doubleWin(Multiplication_math quiz) {
        // Advances the clock by the configured delay before an option is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(quiz.appConfig.answerDelay));
        // Clears the log so that only this round's messages are returned.
        ShadowLog.clear();
        for (Button option : new Button[] {quiz.optionAButton, quiz.optionBButton, quiz.optionCButton, quiz.optionDButton}) {
            if (option.getText().toString().equals(String.valueOf(quiz.correctAnswer))) {
                option.performClick();
                break;
            }
        }
        // The win dialog is the latest one, and its double button sets off the ad.
        ShadowDialog.getLatestDialog().findViewById(R.id.doubleid).performClick();
        // Drains the main looper so each ad call and its fallbacks have logged before the log is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            shown.add(item.msg);
        }
        return shown;
    }

    public static Multiplication_math startQuiz() {
        TestBackend.start();
        Multiplication_math quiz = Robolectric.buildActivity(Multiplication_math.class).setup().get();
        // Idles the main looper so the first question is on the buttons before doubleWin reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return quiz;
    }

    @Test
    public void doubleRotatesThroughEachNetwork() {
        Multiplication_math quiz = startQuiz();
        assertTrue(doubleWin(quiz).contains("StartApp shown"));
        assertTrue(doubleWin(quiz).contains("Reward shown"));
        assertTrue(doubleWin(quiz).contains("AppLovin shown"));
        assertTrue(doubleWin(quiz).contains("UnityAds shown"));
        // After four rounds the session points back at A, and each of the three counted networks
        // was counted once.
        assertEquals("A", quiz.userSession.getSpinCheck());
        assertEquals(1, quiz.userSession.getRewardedAdCount());
        assertEquals(1, quiz.userSession.getAppLovinAdCount());
        assertEquals(1, quiz.userSession.getUnityAdCount());
    }

    @Test
    public void withNoAdEachNetworkFallsBack() {
        Ads.noAd = true;
        Multiplication_math quiz = startQuiz();
        // The first network is tried alone; the second falls back through all four, and each later
        // round starts one step further along the same chain, always ending at the first network.
        assertInOrder(doubleWin(quiz), "StartApp no ad");
        assertInOrder(doubleWin(quiz), "Reward no ad", "AppLovin no ad", "UnityAds no ad", "StartApp no ad");
        assertInOrder(doubleWin(quiz), "AppLovin no ad", "UnityAds no ad", "StartApp no ad");
        assertInOrder(doubleWin(quiz), "UnityAds no ad", "StartApp no ad");
        // With no ad shown, none of the counters may rise.
        assertEquals(0, quiz.userSession.getRewardedAdCount() + quiz.userSession.getAppLovinAdCount() + quiz.userSession.getUnityAdCount());
    }

    // The networks were asked in this order, whatever else they did between
    public static void assertInOrder(List<String> shown, String... steps) {
        // at marks where the search for the next step begins, and each match moves it past that
        // message, so the steps must appear in this order with anything between them; for example,
        // shown [x, R, y, A] with steps R, A finds R at 1 (at = 2), then A at 1 within [y, A] (at
        // = 4).
        int at = 0;
        for (String step : steps) {
            int found = shown.subList(at, shown.size()).indexOf(step);
            assertTrue(step + " in order in " + shown, found >= 0);
            at += found + 1;
        }
    }
}
