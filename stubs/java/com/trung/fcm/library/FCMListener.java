// Stand-in for the FCM helper library's FCMListener (com.trung.fcm.library): the callbacks an
// app registers with FCMManager.
package com.trung.fcm.library;

import com.google.firebase.messaging.RemoteMessage;

public interface FCMListener {
    void onDeviceRegistered(String deviceId);

    void onPlayServiceError();

    void onMessage(RemoteMessage remoteMessage);
}
