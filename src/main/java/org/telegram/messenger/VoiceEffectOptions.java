/*
 * Settings of one voice effect: whether it runs on a call (else on a recorded voice message) and
 * the recording quality it was chosen for.
 */
package org.telegram.messenger;

public final class VoiceEffectOptions {
    public final boolean forCall;
    public final int quality;

    public VoiceEffectOptions(boolean forCall, int quality) {
        this.forCall = forCall;
        this.quality = quality;
    }
}
