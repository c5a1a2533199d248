// Stand-in for com.crashlytics.android.Crashlytics: a Fabric kit whose log lines go to
// android.util.Log; nothing is reported anywhere.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
