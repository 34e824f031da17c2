package com.google.firebase.inappmessaging.model

/** Stand-in for Firebase In-App Messaging's Button of an action. */
class Button(val text: Text)
