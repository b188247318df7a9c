package com.startapp.networkTest.utils;

import java.net.InetAddress;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the airport code that server names carry for their site, as "fra" in "fra02.example.net".
 */
public class AirportLookup {

    public static final Pattern SITE = Pattern.compile("^([a-z]{3})[0-9-]");

    /**
     * @return the upper-case code from the host's name (an address is looked up by reverse DNS),
     * or "" when it has none
     */
    public static String lookup(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            String name = host.equals(address.getHostAddress()) ? address.getCanonicalHostName() : host;
            Matcher matcher = SITE.matcher(name.toLowerCase(Locale.ROOT));
            return matcher.find() ? matcher.group(1).toUpperCase(Locale.ROOT) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
