/*
 * Describes one media file entry through its type, pixel size, URL, bitrate and related
 * attributes, and judges it usable when type, width, height and URL all pass isValid. It also
 * keeps one cookie manager for the whole process, backed by a PersistentCookieStore. initCookies
 * must run before attachCookies adds any Cookie header. Until then attachCookies does nothing.
 */
package com.startapp.common.cookies;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused,WeakerAccess")
public class MediaFile {

    public String id;
    public String delivery;
    public String type;
    public Integer bitrate;
    public Integer width;
    public Integer height;
    public Boolean scalable;
    public Boolean maintainAspectRatio;
    public String apiFramework;
    public String url;

    public String getUrl() {
        return url;
    }

    /**
     * Shared by every instance and static caller. It stays null until initCookies runs, and while
     * it is null attachCookies skips cookie handling.
     */
    public static CookieManager cookieManager;

    public static void initCookies(Context context) {
        // Each call replaces any earlier manager. ACCEPT_ALL keeps cookies set by any host.
        cookieManager = new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    public Integer getBitrate() {
        return bitrate;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getWidth() {
        return width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getHeight() {
        return height;
    }

    public void setScalable(Boolean scalable) {
        this.scalable = scalable;
    }

    public void setMaintainAspectRatio(Boolean maintainAspectRatio) {
        this.maintainAspectRatio = maintainAspectRatio;
    }

    public void setApiFramework(String apiFramework) {
        this.apiFramework = apiFramework;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return A boolean indication if saw a valid media file (height, width, type, url).
     */
    public boolean isValid() {
        // Checks run in order: type, then dimensions, then URL, and the first failure returns
        // false. Example: type "video/mp4", width 640, height 0 fails at the dimension check.
        if (TextUtils.isEmpty(getType())) {
            return false;
        }
        Integer height = getHeight();
        Integer width = getWidth();
        // The null checks come first because passing a null Integer to isValidDimension(int) would
        // unbox it and throw NullPointerException.
        if (height == null || width == null || !isValidDimension(height) || !isValidDimension(width)) {
            return false;
        }
        if (TextUtils.isEmpty(getUrl())) {
            return false;
        }
        return true;
    }

    public static boolean isValidDimension(int px) {
        // Both bounds are exclusive: 1 through 4999 pass, while 0, negatives and 5000 fail.
        return px > 0 && px < 5000;
    }

    @Override
    public String toString() {
        return "MediaFile [url=" + url + ", id=" + id + ", delivery=" + delivery + ", type=" + type + ", bitrate=" + bitrate + ", width=" + width
                + ", height=" + height + ", scalable=" + scalable + ", maintainAspectRatio=" + maintainAspectRatio + ", apiFramework=" + apiFramework
                + "]";
    }

    public static CookieManager getCookieManager() {
        return cookieManager;
    }

    public static void attachCookies(HttpURLConnection urlConnection, String vastUrl) throws IOException {
        if (MediaFile.getCookieManager() != null) {
            // Looks up the cookies stored for this URI. URI.create throws IllegalArgumentException
            // when vastUrl is not a valid URI.
            Map<String, List<String>> cookies = MediaFile.getCookieManager().get(URI.create(vastUrl), urlConnection.getRequestProperties());
            if (cookies != null && cookies.size() > 0 && cookies.get("Cookie").size() > 0) {
                // Joins all values into one header, so ["a=1", "b=2"] becomes "a=1; b=2".
                urlConnection.addRequestProperty("Cookie", TextUtils.join("; ", cookies.get("Cookie")));
            }
        }
    }

}
