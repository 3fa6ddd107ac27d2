/*
 * Loads an inline bot's results for the story recorder. The reply (MultiRpcCallback kind 7) is
 * taken only for the query last asked, and replaces the results; a reply to an older query is
 * dropped.
 */
package org.telegram.ui.Stories.recorder;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class InlineResultsLoader {
    public String query;
    public boolean loading;
    public final ArrayList<TLRPC.BotInlineResult> results = new ArrayList<>();

    public void onResults(TLObject response, boolean flag, TLRPC.TL_messages_getInlineBotResults request, String query) {
        if (query == null || !query.equals(this.query)) {
            return;
        }
        loading = false;
        results.clear();
        if (response instanceof TLRPC.messages_BotResults) {
            results.addAll(((TLRPC.messages_BotResults) response).results);
        }
    }
}
