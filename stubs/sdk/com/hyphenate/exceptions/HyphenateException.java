/*
 * Stand-in for the hyphenate IM SDK's error (the SDK is not served here).
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
