package com.google.firebase.inappmessaging.model;

import java.util.Map;

/** Stand-in for Firebase In-App Messaging's InAppMessage: a campaign message and its data. */
public abstract class InAppMessage {
    private final Map<String, String> data;

    protected InAppMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
