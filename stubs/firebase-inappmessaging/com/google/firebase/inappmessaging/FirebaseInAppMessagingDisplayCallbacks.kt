package com.google.firebase.inappmessaging

import com.google.android.gms.tasks.Task

/** Stand-in for Firebase In-App Messaging's callbacks of a displayed message. */
interface FirebaseInAppMessagingDisplayCallbacks {
    fun impressionDetected(): Task<Void>
}
