package com.google.firebase.inappmessaging.model;

/** Stand-in for Firebase In-App Messaging's Action of a message and its button. */
public final class Action {
    private final Button button;

    public Action(Button button) {
        this.button = button;
    }

    public Button getButton() {
        return button;
    }
}
