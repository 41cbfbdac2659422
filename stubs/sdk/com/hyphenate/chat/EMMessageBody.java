/*
 * Stand-in for the hyphenate IM SDK's message body (the SDK is not served here).
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
