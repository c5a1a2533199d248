/*
 * Builds and posts one system notification per call, and tapping it reopens the Login screen; the
 * id given serves both as the notification id and as the PendingIntent request code.
 */
package com.belnebex.time.Notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belnebex.time.R;
import com.belnebex.time.fragments.Login.Login;

/**
 * Posts the push messages as system notifications; tapping one opens the app at Login.
 */
public class Fcm {

    private static final String CHANNEL_ID = "avisos_mobiltime";
    private static final String CHANNEL_NAME = "Avisos";

    public static void sendNotification(int id, String title, String body, Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification needs a channel; creating one whose id already exists does
        // not replace it, so repeating this on each call changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(context, Login.class);
        // CLEAR_TOP drops activities above an existing Login, and NEW_TASK is needed because the
        // context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Reusing an id updates the earlier PendingIntent in place, and notify with that id
        // replaces the notification already shown.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.monedas)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        notificationManager.notify(id, builder.build());
    }
}
