/*
 * Maps an object's declared fields to JSON keys of the same name and back; each direction logs and
 * swallows any exception.
 */
package com.belnebex.time.Json;

import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Converts plain data objects with String fields to JSON and back (field name = JSON key).
 */
public class JsonConverter {

    public static String ObjLoginToJson(Object obj) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : obj.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                // A null field value leaves its key out, and a failure midway returns the keys
                // added so far.
                json.put(field.getName(), field.get(obj));
            }
        } catch (Exception e) {
            Log.e("JsonConverter", e.toString());
        }
        return json.toString();
    }

    public static <T> T JsonToObj(String text, Class<T> type) {
        try {
            JSONObject json = new JSONObject(text);
            T obj = type.newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (json.has(field.getName())) {
                    field.setAccessible(true);
                    // getString turns numbers or booleans into text; a non-String field makes set
                    // throw, so the whole call returns null.
                    field.set(obj, json.getString(field.getName()));
                }
            }
            return obj;
        } catch (Exception e) {
            Log.e("JsonConverter", e.toString());
            return null;
        }
    }
}
