/*
 * One batch of media search results (MediaDataController.onSearchResult): the documents found.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public class SearchResult {
    public final ArrayList<TLRPC.Document> documents = new ArrayList<>();
}
