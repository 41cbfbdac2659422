/*
 * Stand-in for the hyphenate IM SDK's command body (the SDK is not served here): an action name
 * the receiving app acts on.
 */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
