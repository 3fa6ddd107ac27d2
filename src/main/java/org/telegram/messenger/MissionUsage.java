/*
 * What a mission is checked against: the sessions and milliseconds counted for its day, and
 * whether the task the mission names was done.
 */
package org.telegram.messenger;

public final class MissionUsage {
    public final int sessions;
    public final long millis;
    public final boolean taskDone;

    public MissionUsage(int sessions, long millis, boolean taskDone) {
        this.sessions = sessions;
        this.millis = millis;
        this.taskDone = taskDone;
    }
}
