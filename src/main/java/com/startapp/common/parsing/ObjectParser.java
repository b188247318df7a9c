package com.startapp.common.parsing;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reads a JSON object into a new instance of a class: each key sets the public field of that
 * name; keys without a field are skipped and fields without a key keep their defaults.
 */
public class ObjectParser {

    /**
     * @return the filled object, or null when the text is not a JSON object or a value does not
     * fit its field
     */
    public static <T> T parse(String json, Class<T> type) {
        // Any failure, from malformed JSON to one mismatched field, discards the whole object and
        // returns null.
        try {
            JSONObject object = new JSONObject(json);
            // Needs an accessible no-argument constructor; otherwise the result is null.
            T result = type.getDeclaredConstructor().newInstance();
            // Only public fields, inherited ones included; a final field fails the set and so the
            // whole parse.
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && object.has(field.getName())) {
                    field.set(result, value(object.get(field.getName()), field.getType()));
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public static Object value(Object json, Class<?> type) throws Exception {
        // JSON null becomes null, which a primitive field rejects, failing the parse.
        if (json == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            // Any JSON value is taken as its text, so 5 gives "5".
            return json.toString();
        }
        if (type == int.class || type == Integer.class) {
            // Fractions truncate, so 2.9 gives 2; a JSON string here throws and fails the parse.
            return ((Number) json).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) json).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) json).doubleValue();
        }
        if (type.isArray()) {
            JSONArray array = (JSONArray) json;
            Object result = Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                // A null element in a primitive array throws and fails the parse.
                Array.set(result, i, value(array.get(i), type.getComponentType()));
            }
            return result;
        }
        // booleans, and anything else JSON already holds in the field's type
        return type.isPrimitive() ? json : type.cast(json);
    }
}
