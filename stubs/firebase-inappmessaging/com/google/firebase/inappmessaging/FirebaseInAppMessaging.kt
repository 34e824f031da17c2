package com.google.firebase.inappmessaging

/**
 * Stand-in for Firebase In-App Messaging (firebase-inappmessaging is not served). There are no
 * campaigns here: the app's display component is kept, and a triggered event shows no message.
 */
class FirebaseInAppMessaging private constructor() {
    private var display: FirebaseInAppMessagingDisplay? = null

    fun setMessageDisplayComponent(display: FirebaseInAppMessagingDisplay?) {
        this.display = display
    }

    fun triggerEvent(eventName: String) {}

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}
