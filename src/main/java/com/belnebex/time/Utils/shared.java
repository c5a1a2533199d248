/*
 * Wraps SharedPreferences files by name: strings and booleans go into a named file, and
 * JSON-converted objects go into one fixed file shared by all keys.
 */
package com.belnebex.time.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belnebex.time.Json.JsonConverter;

/**
 * Stored preferences, one SharedPreferences file per name; custom objects are kept as JSON.
 */
public class shared {

    public enum Type {StringVal, Boolean}

    private static final String CUSTOM_FILE = "customPreferences";

    public void AddPreference(String file, String key, Object value, Type type, Activity activity) {
        SharedPreferences.Editor editor = preferences(file, activity).edit();
        if (type == Type.Boolean) {
            // The cast follows type, so a value of the wrong class throws ClassCastException.
            editor.putBoolean(key, (java.lang.Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    /**
     * The value saved under key, or "" (false for Type.Boolean) when there is none.
     */
    public Object RetrievePreference(String file, String key, Type type, Activity activity) {
        if (type == Type.Boolean) {
            // SharedPreferences throws ClassCastException if the key was stored with the other
            // type.
            return preferences(file, activity).getBoolean(key, false);
        }
        return preferences(file, activity).getString(key, "");
    }

    /**
     * Removes every key in that file, not just one entry.
     */
    public void Clean(String file, Activity activity) {
        preferences(file, activity).edit().clear().apply();
    }

    public void AddCustomPreference(String key, Object value, Activity activity) {
        preferences(CUSTOM_FILE, activity).edit().putString(key, JsonConverter.ObjLoginToJson(value)).apply();
    }

    public Object RetrieveCustomPreference(String key, Class<?> type, Activity activity) {
        // A missing key passes null to JsonToObj.
        return JsonConverter.JsonToObj(preferences(CUSTOM_FILE, activity).getString(key, null), type);
    }

    private SharedPreferences preferences(String file, Activity activity) {
        // MODE_PRIVATE keeps the file private to this app.
        return activity.getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
