package com.startapp.common.json;

import com.startapp.common.parsing.ObjectParser;

/**
 * JSON to object: the same parser as ObjectParser.parse.
 */
public class JsonParser {

    public static <T> T fromJson(String json, Class<T> type) {
        // Returns null, never throws, wherever ObjectParser.parse does.
        return ObjectParser.parse(json, type);
    }
}
