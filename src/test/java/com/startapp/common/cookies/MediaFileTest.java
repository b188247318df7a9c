/*
 * Checks two parts of the media file. One is its validity rule. The other is its cookie handling:
 * cookies put into the manager survive a fresh initCookies and are attached to a connection as one
 * Cookie header.
 */
package com.startapp.common.cookies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MediaFileTest {

    public static MediaFile media(String type, Integer width, Integer height, String url) {
        MediaFile file = new MediaFile();
        file.setType(type);
        file.setWidth(width);
        file.setHeight(height);
        file.setUrl(url);
        return file;
    }

    @Test
    public void validNeedsTypeUrlAndSizesBetweenTheBounds() {
        // Width 1 and height 4999 pass while 0 and 5000 fail. A null size, an empty type or a null
        // URL also make the file invalid.
        assertTrue(media("video/mp4", 1, 4999, "http://cdn/a.mp4").isValid());
        assertFalse(media("video/mp4", 0, 720, "http://cdn/a.mp4").isValid());
        assertFalse(media("video/mp4", 1280, 5000, "http://cdn/a.mp4").isValid());
        assertFalse(media("video/mp4", null, 720, "http://cdn/a.mp4").isValid());
        assertFalse(media("", 1280, 720, "http://cdn/a.mp4").isValid());
        assertFalse(media("video/mp4", 1280, 720, null).isValid());
    }

    @Test
    public void storedCookiesGoOutAsOneCookieHeader() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MediaFile.initCookies(context);
        MediaFile.getCookieManager().put(URI.create("http://ads.example.com/vast.xml"),
                Map.of("Set-Cookie", List.of("session=abc123", "lang=en")));

        // a new manager reads the cookies back from the device
        MediaFile.initCookies(context);
        // A different path on the same host still receives the cookies stored for the vast URL.
        String url = "http://ads.example.com/media/a.mp4";
        // openConnection does not connect, so request properties can be read back without a
        // server.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        MediaFile.attachCookies(connection, url);

        String header = connection.getRequestProperty("Cookie");
        // Compared as sets after splitting on "; ", so the order of cookies in the header does not
        // matter.
        assertEquals(new HashSet<>(Arrays.asList("session=abc123", "lang=en")), new HashSet<>(Arrays.asList(header.split("; "))));
    }
}
