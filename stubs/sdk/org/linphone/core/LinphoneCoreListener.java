/*
 * Stand-in for the linphone SIP engine's listener (linphone is not served here).
 */
package org.linphone.core;

public interface LinphoneCoreListener {
    void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message);
}
