/*
 * Wraps one private SharedPreferences file with typed getters and setters; string and int writes
 * go through setString or setInt, which apply in the background, and each counter add is a read
 * followed by a write of the sum. Missing keys read as fixed defaults: 0 for ints and "0", "A" or
 * an empty string for strings. The alias methods keep no state of their own, so any two names for
 * one key see the same value. Spin amounts come from a fixed table through a per-instance Random.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * The user's data on the device, in one SharedPreferences file: the account, the notice values that
 * Splash saves, and the quiz, ad and spin counters. Each value has one key; where the screens call
 * it under several names, the later names hand on to the first.
 */
public class UserPrefs {
    /**
     * The wheel's amounts as text; pickSpinReward draws an index with nextInt(6), 0 to 5 with
     * equal chance, so index 2 gives "0.15" and index 5 gives "0.50".
     */
    public static final String[] SPIN_REWARDS = {"0.05", "0.10", "0.15", "0.20", "0.25", "0.50"};

    public SharedPreferences preferences;
    /**
     * Per instance, so separate UserPrefs objects draw from separate generators.
     */
    public Random random = new Random();

    public UserPrefs(Context context) {
        // MODE_PRIVATE keeps the file to this app; every instance opening "aptodo_prefs" reads and
        // writes the same data.
        preferences = context.getSharedPreferences("aptodo_prefs", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() { return preferences; }
    /**
     * Returns a fresh editor; nothing put into it is saved until the caller calls apply or commit.
     */
    public SharedPreferences.Editor getEditor() { return preferences.edit(); }

    public String getString(String key, String defaultValue) { return preferences.getString(key, defaultValue); }
    /**
     * apply updates the in-memory values at once and writes the file in the background, so a later
     * read through any instance sees the new value.
     */
    public void setString(String key, String value) { preferences.edit().putString(key, value).apply(); }
    public void saveString(String key, String value) { setString(key, value); }
    public void putString(String key, String value) { setString(key, value); }
    /**
     * A key never written reads as 0.
     */
    public int getInt(String key) { return preferences.getInt(key, 0); }
    public void setInt(String key, int value) { preferences.edit().putInt(key, value).apply(); }
    /**
     * Reads the current value and stores the sum; with nothing stored it starts from 0, so
     * addInt("spin_count", 1) on a fresh install stores 1, and a negative amount lowers the count.
     */
    public void addInt(String key, int amount) { setInt(key, getInt(key) + amount); }

    /**
     * Stored as a boolean under "task1", unlike the string and int values here.
     */
    public void setTaskEnabled(boolean enabled) { preferences.edit().putBoolean("task1", enabled).apply(); }
    /**
     * Reads the key as spelled here; a value saved under any other spelling is not found and an
     * empty string comes back.
     */
    public String getYoutubeLink() { return getString("youutube", ""); }

    public String getEmail() { return getString("email", ""); }
    public void setEmail(String email) { setString("email", email); }
    public String getPassword() { return getString("password", ""); }
    public void setPassword(String password) { setString("password", password); }
    public void setName(String name) { setString("name", name); }
    public String getLocation() { return getString("location", ""); }
    public void setLocation(String location) { setString("location", location); }

    // Questions answered in the current round.
    public int getQuizCount() { return getInt("quiz_count"); }
    /**
     * Each call adds to the stored count; nothing in this class resets it.
     */
    public void addQuizCount(int n) { addInt("quiz_count", n); }
    public int getScore() { return getQuizCount(); }
    public void addScore(int n) { addQuizCount(n); }

    public void addAnswerCount(int n) { addInt("answer_count", n); }
    public void addAttempt(int n) { addAnswerCount(n); }
    /**
     * addWinCount and addStreak both land here too, so all three names add to the one
     * correct_count value.
     */
    public void addCorrectCount(int n) { addInt("correct_count", n); }
    public void addWinCount(int n) { addCorrectCount(n); }
    public void addStreak(int n) { addCorrectCount(n); }

    // Ads shown per network: the reward-ad SDK (offer two), AppLovin (offer three), Unity (offer four).
    public int getRewardAdCount() { return getInt("reward_ad_count"); }
    /**
     * The offer name, the network name and the variant all read and add to reward_ad_count; the
     * same pattern holds for the two counters below.
     */
    public void addRewardAdCount(int n) { addInt("reward_ad_count", n); }
    public int getOfferTwoCount() { return getRewardAdCount(); }
    public void addOfferTwoCount(int n) { addRewardAdCount(n); }
    public int getRewardedAdCount() { return getRewardAdCount(); }
    public void addRewardedAdCount(int n) { addRewardAdCount(n); }

    public int getAppLovinCount() { return getInt("applovin_ad_count"); }
    public void addAppLovinCount(int n) { addInt("applovin_ad_count", n); }
    public int getOfferThreeCount() { return getAppLovinCount(); }
    public void addOfferThreeCount(int n) { addAppLovinCount(n); }
    public int getAppLovinAdCount() { return getAppLovinCount(); }
    public void addAppLovinAdCount(int n) { addAppLovinCount(n); }

    public int getUnityCount() { return getInt("unity_ad_count"); }
    public void addUnityCount(int n) { addInt("unity_ad_count", n); }
    public int getOfferFourCount() { return getUnityCount(); }
    public void addOfferFourCount(int n) { addUnityCount(n); }
    public int getUnityAdCount() { return getUnityCount(); }
    public void addUnityAdCount(int n) { addUnityCount(n); }

    // Amounts from the server's notice, saved by Splash.
    public String getBonusOneAmount() { return getString("save_offer_scor1", "0"); }
    public String getBonus1Amount() { return getBonusOneAmount(); }
    public String getBonus1Points() { return getBonusOneAmount(); }
    public String getBonusAmount() { return getBonusOneAmount(); }
    public String getOfferTwoAmount() { return getString("save_offer_scor2", "0"); }
    public String getBonus2Amount() { return getOfferTwoAmount(); }
    public String getOffer2Points() { return getOfferTwoAmount(); }
    public String getOfferTwoReward() { return getOfferTwoAmount(); }
    public String getOfferThreeAmount() { return getString("save_offer_scor3", "0"); }
    public String getBonus3Amount() { return getOfferThreeAmount(); }
    public String getOffer3Points() { return getOfferThreeAmount(); }
    public String getOfferThreeReward() { return getOfferThreeAmount(); }
    public String getOfferFourAmount() { return getString("save_offer_scor4", "0"); }
    public String getBonus4Amount() { return getOfferFourAmount(); }
    public String getOffer4Points() { return getOfferFourAmount(); }
    public String getOfferFourReward() { return getOfferFourAmount(); }
    public String getWinPoints() { return getString("save_quiz_win_rate", "0"); }
    public String getWinCoin() { return getWinPoints(); }
    public String getWinCoins() { return getWinPoints(); }

    /** The ad network the next doubled win uses: A, B, C or D in turn. */
    public String getSpinCheck() { return getString("save_spin_check", "A"); }
    public String getSpinChoice() { return getSpinCheck(); }

    /**
     * Kept as text with "0" as the default, unlike the int counters.
     */
    public String getQuizPoint() { return getString("quiz_point", "0"); }
    public void setQuizPoint(String point) { setString("quiz_point", point); }

    public int getSpinCount() { return getInt("spin_count"); }
    public void addSpinCount(int n) { addInt("spin_count", n); }
    public String getSpinReward() { return getString("spin_reward", "0"); }
    public void setSpinReward(String reward) { setString("spin_reward", reward); }
    /** The amount the wheel stops on. */
    public String pickSpinReward() { return SPIN_REWARDS[random.nextInt(SPIN_REWARDS.length)]; }

    // Counters the quiz screens keep at start-up, each under its own key.
    public int getStartCount() { return getInt("start_count"); }
    public void addStartCount(int n) { addInt("start_count", n); }
    public int getExtraQuizCount() { return getInt("extra_quiz_count"); }
    public int getSavedProgress() { return getInt("saved_progress"); }
    /**
     * Overwrites rather than adds, unlike the add methods above.
     */
    public void saveProgress(int n) { setInt("saved_progress", n); }
    public int getSpinIndex() { return getInt("spin_index"); }
    public void setSpinIndex(int n) { setInt("spin_index", n); }
}
