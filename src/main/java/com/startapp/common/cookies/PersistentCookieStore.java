/*
 * Keeps HTTP cookies across app restarts: a java.net in-memory store answers every lookup, while
 * each add or remove is mirrored as one JSON string per cookie in the private "cookies"
 * preferences file. Expiry is saved as an absolute time in milliseconds and turned back into a
 * max-age in seconds when a store is built, so time spent stored counts down.
 */
package com.startapp.common.cookies;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Locale;

/**
 * A CookieStore kept on the device: the platform's in-memory store does the matching, and every
 * cookie is also written to SharedPreferences, from which a new store loads the unexpired ones.
 */
public class PersistentCookieStore implements CookieStore {

    public final CookieStore memory = new CookieManager().getCookieStore();
    public final SharedPreferences preferences;

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
        // An entry that isn't a string, lacks a required field or holds a bad URI throws and is
        // skipped.
        for (Object stored : preferences.getAll().values()) {
            try {
                JSONObject json = new JSONObject((String) stored);
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setVersion(json.getInt("version"));
                cookie.setSecure(json.getBoolean("secure"));
                cookie.setHttpOnly(json.getBoolean("httpOnly"));
                long expires = json.getLong("expires");
                // E.g. a cookie saved with an hour left and read 600 seconds later gets max-age
                // 3000; a stored -1 stays a session cookie.
                cookie.setMaxAge(expires < 0 ? -1 : (expires - System.currentTimeMillis()) / 1000);
                if (!cookie.hasExpired()) {
                    // A missing "uri" key loads the cookie with a null URI.
                    memory.add(json.has("uri") ? new URI(json.getString("uri")) : null, cookie);
                }
            } catch (Exception e) {
                // An unreadable entry is skipped
            }
        }
    }

    /**
     * One entry per cookie, as the in-memory store tells them apart: name, domain and path.
     */
    public static String key(HttpCookie cookie) {
        // A null domain or path becomes the text "null", so a cookie without them still gets a
        // stable key.
        return (cookie.getName() + ";" + cookie.getDomain() + ";" + cookie.getPath()).toLowerCase(Locale.ROOT);
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        memory.add(uri, cookie);
        // A max-age of zero asks for deletion, so the saved entry is removed instead of rewritten.
        if (cookie.getMaxAge() == 0) {
            preferences.edit().remove(key(cookie)).apply();
            return;
        }
        try {
            // put with a null value leaves the key out, so a null URI, domain or path is absent
            // from the entry and reads back as null on load.
            JSONObject json = new JSONObject().put("name", cookie.getName()).put("value", cookie.getValue())
                    .put("domain", cookie.getDomain()).put("path", cookie.getPath())
                    .put("version", cookie.getVersion()).put("secure", cookie.getSecure())
                    .put("httpOnly", cookie.isHttpOnly()).put("uri", uri == null ? null : uri.toString())
                    .put("expires", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            preferences.edit().putString(key(cookie), json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return memory.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return memory.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return memory.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // The saved entry goes even if the in-memory store held no such cookie.
        preferences.edit().remove(key(cookie)).apply();
        return memory.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        preferences.edit().clear().apply();
        return memory.removeAll();
    }
}
