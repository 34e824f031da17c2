package com.google.firebase.inappmessaging.model

/** Stand-in for Firebase In-App Messaging's InAppMessage: a campaign message and its data. */
abstract class InAppMessage(val data: Map<String, String>?)
