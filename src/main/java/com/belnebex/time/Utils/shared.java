package com.belnebex.time.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belnebex.time.Json.JsonConverter;

/**
 * Stored preferences, one SharedPreferences file per name. Objects saved with AddCustomPreference
 * are kept as JSON in their own file.
 */
public class shared {

    public enum Type {StringVal, Boolean}

    private static final String CUSTOM_FILE = "customPreferences";

    /**
     * Saves value under key: as text for StringVal (null removes the key), as a boolean for Boolean.
     */
    public void AddPreference(String file, String key, Object value, Type type, Activity activity) {
        SharedPreferences.Editor editor = preferences(file, activity).edit();
        if (type == Type.Boolean) {
            editor.putBoolean(key, value != null && (java.lang.Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The value saved under key: for StringVal the stored value, or "" when there is none; for
     * Boolean the stored boolean, or false when there is none.
     */
    public Object RetrievePreference(String file, String key, Type type, Activity activity) {
        SharedPreferences preferences = preferences(file, activity);
        if (type == Type.Boolean) {
            Object value = preferences.getAll().get(key);
            return value instanceof java.lang.Boolean ? value : java.lang.Boolean.FALSE;
        }
        Object value = preferences.getAll().get(key);
        return value == null ? "" : value;
    }

    /**
     * Removes every value of the file.
     */
    public void Clean(String file, Activity activity) {
        preferences(file, activity).edit().clear().apply();
    }

    /**
     * Saves an object as JSON under key.
     */
    public void AddCustomPreference(String key, Object value, Activity activity) {
        preferences(CUSTOM_FILE, activity).edit()
                .putString(key, JsonConverter.ObjLoginToJson(value))
                .apply();
    }

    /**
     * The object of the given class saved under key, or null when there is none.
     */
    public Object RetrieveCustomPreference(String key, Class<?> type, Activity activity) {
        String json = preferences(CUSTOM_FILE, activity).getString(key, null);
        return JsonConverter.JsonToObj(json, type);
    }

    private SharedPreferences preferences(String file, Activity activity) {
        return activity.getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
