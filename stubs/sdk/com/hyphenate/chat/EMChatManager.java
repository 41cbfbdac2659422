/*
 * Stand-in for the hyphenate IM SDK's chat manager (the SDK is not served here): an in-memory
 * message store. Each user has conversations with their peers; a message is put in the sender's
 * and the receiver's (every member's, for a group), and this device's listeners hear it when the
 * signed-in user receives it.
 * A message without a sender is from the signed-in user.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new ArrayList<>();
    /** user to (peer to conversation) */
    private final Map<String, Map<String, EMConversation>> mailboxes = new HashMap<>();

    public synchronized void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    private synchronized EMConversation conversation(String user, String peer) {
        Map<String, EMConversation> box = mailboxes.get(user);
        if (box == null) {
            box = new HashMap<>();
            mailboxes.put(user, box);
        }
        EMConversation conversation = box.get(peer);
        if (conversation == null) {
            conversation = new EMConversation();
            box.put(peer, conversation);
        }
        return conversation;
    }

    /** The signed-in user's conversation with the peer. */
    public EMConversation getConversation(String peer) {
        return conversation(EMClient.getInstance().getCurrentUser(), peer);
    }

    public EMConversation getConversation(String peer, EMConversation.EMConversationType type) {
        return getConversation(peer);
    }

    public synchronized void deleteConversation(String peer, boolean deleteMessages) {
        Map<String, EMConversation> box = mailboxes.get(EMClient.getInstance().getCurrentUser());
        if (box != null && box.containsKey(peer)) {
            if (deleteMessages) {
                box.get(peer).clearAllMessages();
            }
            box.remove(peer);
        }
    }

    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(EMClient.getInstance().getCurrentUser());
        }
        EMGroup group = message.getTo() == null ? null : EMClient.getInstance().groupManager().getGroup(message.getTo());
        if (group != null) {
            for (String member : group.getMembers()) {
                conversation(member, group.getGroupId()).add(message);
            }
        } else if (message.getType() == EMMessage.Type.TXT) {
            conversation(message.getFrom(), message.getTo()).add(message);
            conversation(message.getTo(), message.getFrom()).add(message);
        }
        String me = EMClient.getInstance().getCurrentUser();
        boolean toMe = group != null ? group.getMembers().contains(me) && !message.getFrom().equals(me) : me != null && me.equals(message.getTo());
        if (!toMe) {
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
