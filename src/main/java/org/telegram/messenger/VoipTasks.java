/*
 * Tasks of the running call. ParticipantsLoadedTask is a participants request that the call
 * service made for audio sources it did not know: the service, its call and those sources.
 */
package org.telegram.messenger;

public final class VoipTasks {

    public static final class ParticipantsLoadedTask {
        public final Object service;
        public final GroupCallManager call;
        public final Object sources;

        public ParticipantsLoadedTask(Object service, GroupCallManager call, int[] sources) {
            this.service = service;
            this.call = call;
            this.sources = sources;
        }
    }
}
