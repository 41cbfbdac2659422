/*
 * Stand-in for linphone's manager (linphone is not served here): it owns the one SIP engine of
 * the device, started on first use.
 */
package org.linphone;

import org.linphone.core.LinphoneCore;
import org.linphone.ui.AddressText;

public class LinphoneManager {
    private static LinphoneManager instance;
    private final LinphoneCore core = new LinphoneCore();

    public static synchronized LinphoneManager getInstance() {
        if (instance == null) {
            instance = new LinphoneManager();
        }
        return instance;
    }

    public static LinphoneCore getLc() {
        return getInstance().core;
    }

    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        return instance == null ? null : instance.core;
    }

    public void newOutgoingCall(AddressText address) {
        core.invite(address.getText().toString(), LinphonePreferences.instance().getAccountCount() > 0);
    }

    public void routeAudioToSpeaker() {
        core.enableSpeaker(true);
    }

    public void routeAudioToReceiver() {
        core.enableSpeaker(false);
    }
}
