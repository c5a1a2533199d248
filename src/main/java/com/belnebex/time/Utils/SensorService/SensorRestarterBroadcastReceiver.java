/*
 * Starts SensorService whenever any broadcast reaches this receiver. The intent's action is not
 * checked, so every delivery logs a message and issues a start request.
 */
package com.belnebex.time.Utils.SensorService;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SensorRestarterBroadcastReceiver extends BroadcastReceiver {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(SensorRestarterBroadcastReceiver.class.getSimpleName(), "Service Restarting....");
        context.startService(new Intent(context, SensorService.class));
    }
}
