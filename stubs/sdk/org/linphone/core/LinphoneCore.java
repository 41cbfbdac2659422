/*
 * Stand-in for the linphone SIP engine (linphone is not served here), a device-like host: it keeps
 * the calls, the speaker route and the codec set, and reports every call state change to the
 * registered listeners on the main thread. An outgoing call from a registered account rings and is
 * answered (Connected, then StreamsRunning); without an account it fails (Error). Ending a call
 * reports CallEnd, then CallReleased.
 */
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LinphoneCore {
    static final long STEP_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LinphoneCoreListener> listeners = new ArrayList<>();
    private final List<LinphoneCall> calls = new ArrayList<>();
    private final Map<PayloadType, Boolean> codecs = new LinkedHashMap<>();
    private boolean speaker;

    public LinphoneCore() {
        for (String mime : new String[]{"PCMU", "PCMA", "G729", "speex"}) {
            codecs.put(new PayloadType(mime), true);
        }
    }

    public void addListener(LinphoneCoreListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LinphoneCoreListener listener) {
        listeners.remove(listener);
    }

    /** Places a call; registered tells whether an account is signed in. */
    public LinphoneCall invite(String to, boolean registered) {
        final LinphoneCall call = new LinphoneCall(to);
        calls.add(call);
        change(call, LinphoneCall.State.OutgoingInit);
        if (!registered) {
            change(call, LinphoneCall.State.Error);
            calls.remove(call);
            return call;
        }
        final LinphoneCall.State[] steps = {LinphoneCall.State.OutgoingProgress, LinphoneCall.State.OutgoingRinging,
                LinphoneCall.State.Connected, LinphoneCall.State.StreamsRunning};
        for (int i = 0; i < steps.length; i++) {
            final LinphoneCall.State step = steps[i];
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (calls.contains(call)) {
                        change(call, step);
                    }
                }
            }, STEP_MS * (i + 1));
        }
        return call;
    }

    private void change(LinphoneCall call, LinphoneCall.State state) {
        call.setState(state);
        for (LinphoneCoreListener listener : new ArrayList<>(listeners)) {
            listener.callState(this, call, state, state.name());
        }
    }

    public LinphoneCall getCurrentCall() {
        return calls.isEmpty() ? null : calls.get(0);
    }

    public LinphoneCall[] getCalls() {
        return calls.toArray(new LinphoneCall[0]);
    }

    public int getCallsNb() {
        return calls.size();
    }

    public void terminateCall(LinphoneCall call) {
        if (calls.remove(call)) {
            change(call, LinphoneCall.State.CallEnd);
            change(call, LinphoneCall.State.CallReleased);
        }
    }

    public boolean isInConference() {
        return false;
    }

    public void terminateConference() {
    }

    public void terminateAllCalls() {
        for (LinphoneCall call : getCalls()) {
            terminateCall(call);
        }
    }

    public boolean isSpeakerEnabled() {
        return speaker;
    }

    public void enableSpeaker(boolean enable) {
        speaker = enable;
    }

    public PayloadType[] getAudioCodecs() {
        return codecs.keySet().toArray(new PayloadType[0]);
    }

    public boolean isPayloadTypeEnabled(PayloadType type) {
        return Boolean.TRUE.equals(codecs.get(type));
    }

    public void enablePayloadType(PayloadType type, boolean enable) throws LinphoneCoreException {
        if (!codecs.containsKey(type)) {
            throw new LinphoneCoreException("unknown codec " + type.getMime());
        }
        codecs.put(type, enable);
    }
}
