/*
 * Stand-in for the linphone SIP engine's audio codec (linphone is not served here).
 */
package org.linphone.core;

public class PayloadType {
    private final String mime;

    PayloadType(String mime) {
        this.mime = mime;
    }

    public String getMime() {
        return mime;
    }
}
