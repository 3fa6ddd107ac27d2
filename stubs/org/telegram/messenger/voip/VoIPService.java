/*
 * Stand-in for the call service, whose audio engine (WebRTC) is not part of this build. It keeps
 * what the app hands it: the audio sources whose participants have loaded.
 */
package org.telegram.messenger.voip;

import java.util.ArrayList;

import org.telegram.messenger.GroupCallManager;

public class VoIPService {
    public final ArrayList<Integer> loadedSources = new ArrayList<>();

    public static void onParticipantsLoaded(VoIPService service, GroupCallManager call, int[] sources, ArrayList<Integer> ssrcs) {
        for (int source : sources) {
            service.loadedSources.add(source);
        }
    }
}
