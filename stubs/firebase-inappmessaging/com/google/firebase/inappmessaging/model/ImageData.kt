package com.google.firebase.inappmessaging.model

/** Stand-in for Firebase In-App Messaging's ImageData: where a message image is. */
class ImageData(val imageUrl: String)
