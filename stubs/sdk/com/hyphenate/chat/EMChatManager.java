/*
 * Stand-in for the hyphenate IM SDK's chat manager (the SDK is not served here): it delivers a
 * message to its receiver, telling this device's listeners when the receiver is the signed-in
 * user; a message without a sender is from the signed-in user.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new ArrayList<>();

    public synchronized void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(EMClient.getInstance().getCurrentUser());
        }
        if (message.getTo() == null || !message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
            return;
        }
        List<EMMessageListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (EMMessageListener listener : current) {
            if (message.getType() == EMMessage.Type.CMD) {
                listener.onCmdMessageReceived(Collections.singletonList(message));
            } else {
                listener.onMessageReceived(Collections.singletonList(message));
            }
        }
    }
}
