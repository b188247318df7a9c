package com.startapp.networkTest;

import com.startapp.common.parsing.ObjectParser;

import java.nio.charset.StandardCharsets;

/**
 * The parsed config: a UTF-8 JSON object whose keys are TestConfig's fields, e.g.
 * {"guid":"...","baseUrl":"http://localhost:8080/","hosts":["127.0.0.1"],"sortMode":"TotalTests"}.
 */
public class ConfigWrapper {

    public TestConfig config;

    /**
     * @throws IllegalArgumentException when the bytes are not such a JSON object
     */
    public static ConfigWrapper parse(byte[] data) {
        // Malformed UTF-8 bytes are replaced, not rejected.
        TestConfig config = ObjectParser.parse(new String(data, StandardCharsets.UTF_8), TestConfig.class);
        // ObjectParser reports every failure as null, so a bad config fails here rather than
        // leaving fields at their defaults.
        if (config == null) {
            throw new IllegalArgumentException("config is not a JSON object of TestConfig's fields");
        }
        ConfigWrapper wrapper = new ConfigWrapper();
        wrapper.config = config;
        return wrapper;
    }
}
