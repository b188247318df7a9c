package com.startapp.networkTest.utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the airport code that server names carry for their site, as "fra" in "fra02.example.net".
 */
public class AirportLookup {

    public static final Pattern SITE = Pattern.compile("^([a-z]{3})[0-9-]");

    /**
     * @return the upper-case code from the host's name, or "" when it has none (addresses have none)
     */
    public static String lookup(String host) {
        // A colon means an IPv6 address; IPv4 addresses cannot match, since they start with
        // digits.
        if (host == null || host.indexOf(':') >= 0) {
            return "";
        }
        // Three letters then a digit or hyphen: "FRA02.x" gives "FRA", "frankfurt.x" gives "".
        Matcher matcher = SITE.matcher(host.toLowerCase(Locale.ROOT));
        return matcher.find() ? matcher.group(1).toUpperCase(Locale.ROOT) : "";
    }
}
