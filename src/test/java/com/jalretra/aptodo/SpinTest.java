/*
 * Drives the spin screen against the stub backend and follows two paths. In the first, one spin's
 * reward is submitted after a timer and then shows up in the balance and in the server's history.
 * In the second, a spin past the limit brings the bonus dialog and resets the counter, and a
 * freshly opened screen then shows a cool-down. Each test starts the backend and seeds logged-in
 * preferences before open() builds the screen.
 */
package com.jalretra.aptodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import app.common.util.UserPrefs;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Spin_play, the wheel's reward submitted after the timer; after maxSpins the cool-down and bonus
@RunWith(RobolectricTestRunner.class)
public class SpinTest extends ScreenTest {

    public static Spin_play open() {
        Spin_play spin = Robolectric.buildActivity(Spin_play.class).setup().get();
        // The seeded balance is 10, so this text means the first balance answer has arrived before
        // anything is clicked.
        TestBackend.await(() -> text(spin, R.id.btvid).equals("10  ৳"));
        return spin;
    }

    @Test
    public void aSpinShowsItsRewardAndAddsItAfterTheTimer() {
        TestBackend.start();
        UserPrefs prefs = loggedIn();
        Spin_play spin = open();
        assertEquals(" Play Spin ", text(spin, R.id.playbtnid));
        spin.findViewById(R.id.playbtnid).performClick();
        // Advancing looper time by four seconds lets the wheel stop so its win dialog is showing.
        later(4);
        String reward = prefs.getSpinReward();
        assertTrue(Arrays.asList(UserPrefs.SPIN_REWARDS).contains(reward));
        Dialog win = dialogWith(R.id.doubleid);
        assertEquals(reward + " ৳", text(win, R.id.wincointext));
        win.findViewById(R.id.doubleid).performClick();
        // Twenty seconds of looper time lets the timer run out so the reward is sent.
        later(20);
        // The reward passes through double, so "1" becomes "1.0" as the history records it, and
        // BigDecimal keeps the sum exact: 10 plus 1.0 gives "11.0".
        String submitted = String.valueOf(Double.parseDouble(reward));
        String balance = new BigDecimal("10").add(new BigDecimal(submitted)).toPlainString();
        TestBackend.await(() -> text(spin, R.id.btvid).equals(balance + "  ৳"));
        assertTrue(earned(submitted, "spinplay"));
        assertEquals("Spin 1/10", text(spin, R.id.spinong));
    }

    @Test
    public void afterTheLastSpinTheBonusAndTheCoolDownFollow() {
        TestBackend.start();
        UserPrefs prefs = loggedIn();
        // Ten spins already counted, matching the "/10" label, make this spin the one past the
        // limit.
        prefs.addSpinCount(10);
        Spin_play spin = open();
        spin.findViewById(R.id.playbtnid).performClick();
        later(4);
        assertEquals("Get 1৳ Bonus", text(dialogWith(R.id.getbonus), R.id.getbonus));
        later(4);
        // The bonus is recorded as "00" under "spinplayc", after which the counter reads 0/10.
        TestBackend.await(() -> earned("00", "spinplayc"));
        assertEquals("Spin 0/10", text(spin, R.id.spinong));

        // A second screen built after the reset sees the cool-down, a timer dialog ending in "
        // Left" and an unclickable play button.
        Spin_play next = Robolectric.buildActivity(Spin_play.class).setup().get();
        TestBackend.await(() -> dialogWith(R.id.timer) != null);
        assertTrue(text(dialogWith(R.id.timer), R.id.timer).endsWith(" Left"));
        assertFalse(next.findViewById(R.id.playbtnid).isClickable());
    }
}
