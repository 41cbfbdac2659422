/*
 * Stand-in for umeng feedback's conversation (umeng is not served here): the feedback texts the
 * user sent, kept in memory.
 */
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final String id;
    private final List<String> replies = new ArrayList<>();

    public Conversation(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public synchronized void addUserReply(String text) {
        replies.add(text);
    }

    public synchronized List<String> getReplyList() {
        return new ArrayList<>(replies);
    }
}
