package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase In-App Messaging, which is not served: only the members the app calls, plus
 * deliverClick (stand-in only), which hands a message click to the registered listeners as the SDK does
 * when the user taps a message's action.
 */
public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    private final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void deliverClick(InAppMessage message, Action action) {
        for (FirebaseInAppMessagingClickListener listener : new ArrayList<>(clickListeners)) {
            listener.messageClicked(message, action);
        }
    }
}
