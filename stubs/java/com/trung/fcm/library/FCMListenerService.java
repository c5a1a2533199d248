// Stand-in for the FCM helper library's FCMListenerService (com.trung.fcm.library): the messaging
// service an app extends; it hands a new device token and each received message on to the listener
// registered with FCMManager.
package com.trung.fcm.library;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMListenerService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        FCMManager.getInstance(this).deliverToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        FCMManager.getInstance(this).deliverMessage(remoteMessage);
    }
}
