package com.google.firebase.inappmessaging.model;

/** Stand-in for Firebase In-App Messaging's displayed message (see FirebaseInAppMessaging): the app reads nothing from it. */
public class InAppMessage {
}
