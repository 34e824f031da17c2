package com.google.firebase.inappmessaging.model

/** Stand-in for Firebase In-App Messaging's Action of a message and its button. */
class Action(val button: Button?)
