/*
 * Stand-in for the hyphenate IM SDK's options (the SDK is not served here).
 */
package com.hyphenate.chat;

public class EMOptions {
}
