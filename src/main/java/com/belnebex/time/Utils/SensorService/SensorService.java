/*
 * Runs an unbound background service that asks the system to restart it after it is killed. When
 * destroyed, it sends a broadcast, and SensorRestarterBroadcastReceiver starts the service again
 * when it receives one.
 */
package com.belnebex.time.Utils.SensorService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class SensorService extends Service {
    public SensorService(String name) {
        Log.i("SensorService", name);
    }

    /**
     * Android creates services through a no-argument constructor; the other constructor only logs
     * its argument.
     */
    public SensorService() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY; // run until explicitly stopped.
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The broadcast carries only a custom action string, with no extras attached.
        Intent broadcastIntent = new Intent("Mobiltime.SensorService.RestartSensor");
        sendBroadcast(broadcastIntent);
    }
}
