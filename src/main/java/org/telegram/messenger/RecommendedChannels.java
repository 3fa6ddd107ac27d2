/*
 * Channels the server recommends for one channel (key 0: for the user), and how many more exist.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;

public class RecommendedChannels {

    public ArrayList<TLObject> chats = new ArrayList<>();
    public int more;
}
