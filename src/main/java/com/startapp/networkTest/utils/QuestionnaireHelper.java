package com.startapp.networkTest.utils;

import java.util.Locale;

/**
 * Cleans free text before it goes into a result.
 */
public class QuestionnaireHelper {

    /**
     * @return the text without control characters and outer blanks; "" for null
     */
    public static String cleanString(String text) {
        // Control characters go before trim, so a string of only blanks and control characters
        // ends as "".
        return text == null ? "" : text.replaceAll("\\p{Cntrl}", "").trim();
    }

    /**
     * @return the name as an id: cleaned, lower case, blanks as "_"
     */
    public static String normalize(String name) {
        // Locale.ROOT keeps the id the same whatever the device locale; " Wi  Fi\n" gives "wi_fi".
        return cleanString(name).toLowerCase(Locale.ROOT).replaceAll("\\s+", "_");
    }
}
