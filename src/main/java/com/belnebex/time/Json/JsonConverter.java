package com.belnebex.time.Json;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Converts plain data objects to JSON and back through their fields (field name = JSON key).
 */
public class JsonConverter {

    /**
     * The object's fields (its class and superclasses) as a JSON object text. Strings, numbers and
     * booleans keep their type, null becomes JSON null and any other value its String.valueOf.
     */
    public static String ObjLoginToJson(Object obj) {
        JSONObject json = new JSONObject();
        if (obj == null) {
            return json.toString();
        }
        try {
            for (Class<?> type = obj.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!isData(field) || json.has(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    if (value == null) {
                        json.put(field.getName(), JSONObject.NULL);
                    } else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                        json.put(field.getName(), value);
                    } else {
                        json.put(field.getName(), String.valueOf(value));
                    }
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            Log.e("JsonConverter", e.toString());
        }
        return json.toString();
    }

    /**
     * A new instance of type (no-arg constructor) with the fields found in the JSON text set;
     * String, number and boolean fields are filled. Null when the text cannot be read.
     */
    public static <T> T JsonToObj(String text, Class<T> type) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            T obj = type.newInstance();
            for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
                for (Field field : current.getDeclaredFields()) {
                    if (!isData(field) || !json.has(field.getName()) || json.isNull(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    setField(obj, field, json);
                }
            }
            return obj;
        } catch (Exception e) {
            Log.e("JsonConverter", e.toString());
            return null;
        }
    }

    private static boolean isData(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic();
    }

    private static void setField(Object obj, Field field, JSONObject json) throws JSONException, IllegalAccessException {
        String name = field.getName();
        Class<?> fieldType = field.getType();
        if (fieldType == String.class) {
            field.set(obj, json.getString(name));
        } else if (fieldType == int.class || fieldType == Integer.class) {
            field.set(obj, json.getInt(name));
        } else if (fieldType == long.class || fieldType == Long.class) {
            field.set(obj, json.getLong(name));
        } else if (fieldType == double.class || fieldType == Double.class) {
            field.set(obj, json.getDouble(name));
        } else if (fieldType == float.class || fieldType == Float.class) {
            field.set(obj, (float) json.getDouble(name));
        } else if (fieldType == boolean.class || fieldType == Boolean.class) {
            field.set(obj, json.getBoolean(name));
        }
    }
}
