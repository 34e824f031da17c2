package com.google.firebase.inappmessaging.model

/** Stand-in for Firebase In-App Messaging's Text of a message. */
class Text(val text: String?)
