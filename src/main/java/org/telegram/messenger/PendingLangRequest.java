/*
 * A language pack request on its way: LocaleController keeps it by language key until its answer
 * comes, and the answer clears only its own entry.
 */
package org.telegram.messenger;

public class PendingLangRequest {

    public final int requestId;

    public PendingLangRequest(int requestId) {
        this.requestId = requestId;
    }
}
