/*
 * Handles each incoming push message. It first lets the base listener process the message, then
 * reads title, message and body from the data payload and posts a local notification through
 * Fcm.sendNotification.
 */
package com.belnebex.time.Notifications.Service;

import com.google.firebase.messaging.RemoteMessage;
import com.belnebex.time.Notifications.Fcm;
import com.trung.fcm.library.FCMListenerService;

import java.util.Map;
import java.util.Random;

public class FcmListenerService extends FCMListenerService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        String title    = "Aviso MobilTime";
        String message  = "";
        String body     = "";

        if (data.containsKey("title"))
            title = data.get("title") + "\n";
        if (data.containsKey("message"))
            message = data.get("message") + "\n";
        // When the payload has no body, the message text is used instead. Each value that is
        // present gets a trailing newline.
        if (data.containsKey("body"))
            body = data.get("body") + "\n";
        else
            body = message;

        Random r = new Random();
        // The notification ID is a random value from 0 to 19999.
        int notificationID = r.nextInt(20000);

        Fcm.sendNotification(notificationID, title, body, FcmListenerService.this);
    }
}
