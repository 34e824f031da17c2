package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.InAppMessage

/** Stand-in for Firebase In-App Messaging's display component: the app shows a message itself. */
fun interface FirebaseInAppMessagingDisplay {
    fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks)
}
