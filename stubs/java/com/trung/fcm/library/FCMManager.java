// Stand-in for the FCM helper library's FCMManager (com.trung.fcm.library). Push is Google's
// service, so nothing goes on the network: it records the subscribed topics and the registered
// listener, and hands on the device tokens and messages that FCMListenerService receives.
package com.trung.fcm.library;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.LinkedHashSet;
import java.util.Set;

public class FCMManager {
    private static FCMManager instance;

    private final Set<String> topics = new LinkedHashSet<>();
    private FCMListener listener;

    private FCMManager() {
    }

    public static synchronized FCMManager getInstance(Context context) {
        if (instance == null) {
            instance = new FCMManager();
        }
        return instance;
    }

    public void subscribeTopic(String topic) {
        topics.add(topic);
    }

    public void registerListener(FCMListener listener) {
        this.listener = listener;
    }

    public void unRegisterListener() {
        listener = null;
    }

    /** The topics subscribed so far (for tests). */
    public Set<String> getTopics() {
        return topics;
    }

    /** The registered listener, or null (for tests). */
    public FCMListener getListener() {
        return listener;
    }

    void deliverToken(String token) {
        if (listener != null) {
            listener.onDeviceRegistered(token);
        }
    }

    void deliverMessage(RemoteMessage message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
