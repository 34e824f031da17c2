package com.google.firebase.inappmessaging.model;

/** Stand-in for Firebase In-App Messaging's Button of an action. */
public final class Button {
    private final Text text;

    public Button(Text text) {
        this.text = text;
    }

    public Text getText() {
        return text;
    }
}
