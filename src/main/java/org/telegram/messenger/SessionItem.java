/*
 * One row of a SessionList: an authorized session (by its hash) or a connected business bot (by
 * its user id). ActionCallback confirms or ends it; the response comes back here through
 * TelegramResponseHandler and QueryResponseTask.
 */
package org.telegram.messenger;

public class SessionItem {

    public final SessionList owner;
    public final boolean isBot;
    public final long botId;
    public final long hash;

    public SessionItem(SessionList owner, boolean isBot, long botId, long hash) {
        this.owner = owner;
        this.isBot = isBot;
        this.botId = botId;
        this.hash = hash;
    }
}
