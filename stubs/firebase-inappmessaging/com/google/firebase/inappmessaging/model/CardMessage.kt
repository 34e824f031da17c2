package com.google.firebase.inappmessaging.model

/** Stand-in for Firebase In-App Messaging's CardMessage: title, body, image and its two actions. */
class CardMessage(
    val title: Text,
    val body: Text?,
    val portraitImageData: ImageData?,
    val primaryAction: Action,
    val secondaryAction: Action?,
    data: Map<String, String>?,
) : InAppMessage(data)
