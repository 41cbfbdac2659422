/*
 * Stand-in for the linphone SIP engine's error (linphone is not served here).
 */
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
