/*
 * Stand-in for the linphone SIP engine's call (linphone is not served here): one call to an
 * address and the state it is in.
 */
package org.linphone.core;

public class LinphoneCall {
    public enum State {
        OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia, Connected, StreamsRunning,
        Paused, Error, CallEnd, CallReleased
    }

    private final String to;
    private State state = State.OutgoingInit;

    LinphoneCall(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public State getState() {
        return state;
    }

    void setState(State state) {
        this.state = state;
    }
}
