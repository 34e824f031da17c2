package com.google.firebase.inappmessaging;

/**
 * Stand-in for Firebase In-App Messaging (firebase-inappmessaging is not served). There are no
 * campaigns here: the app's display component is kept, and a triggered event shows no message.
 */
public final class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void setMessageDisplayComponent(FirebaseInAppMessagingDisplay display) {
    }

    public void triggerEvent(String eventName) {
    }
}
