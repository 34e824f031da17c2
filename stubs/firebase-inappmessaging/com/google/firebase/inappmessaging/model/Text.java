package com.google.firebase.inappmessaging.model;

/** Stand-in for Firebase In-App Messaging's Text of a message. */
public final class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
