// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging:
// there is no push service here, so subscribing to a topic does nothing.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing in this stub; Firebase subscribes the device to the topic.
     */
    public void subscribeToTopic(String topic) {
    }
}
