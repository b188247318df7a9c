package com.startapp.networkTest.hosts.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How often a ping host was tested and how often with replies.
 */
public class HostStats {

    public String address;
    public int totalTests;
    public int successfulTests;

    /**
     * @return the stored form: a JSON object of the fields, which ObjectParser reads back
     */
    @Override
    public String toString() {
        try {
            // Keys must match the field names so ObjectParser can read the text back into
            // HostStats.
            return new JSONObject().put("address", address).put("totalTests", totalTests)
                    .put("successfulTests", successfulTests).toString();
        } catch (JSONException e) {
            // Cannot happen with these literal keys and int values, hence unchecked.
            throw new IllegalStateException(e);
        }
    }
}
