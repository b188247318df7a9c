package app.common.util;

/** Saves a dialog's choice to the user's preferences. */
public class DialogUtils {
    /**
     * Goes through UserPrefs.setString, so the value is written with apply().
     */
    public static void saveSetting(UserPrefs prefs, String key, String value) {
        prefs.setString(key, value);
    }
}
