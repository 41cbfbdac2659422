/*
 * Stand-in for umeng feedback's agent (umeng is not served here): one default conversation per
 * process.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

import java.util.HashMap;
import java.util.Map;

public class FeedbackAgent {
    /**
     * Memory only here; umeng stores conversations and syncs them with its server.
     */
    private static final Map<String, Conversation> conversations = new HashMap<>();

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return getConversationById("default");
    }

    public static synchronized Conversation getConversationById(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }
}
