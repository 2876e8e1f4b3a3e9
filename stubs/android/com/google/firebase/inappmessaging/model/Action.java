package com.google.firebase.inappmessaging.model;

/** Stand-in for Firebase In-App Messaging's message action (see FirebaseInAppMessaging): the link the user tapped. */
public class Action {
    private final String actionUrl;

    public Action(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
