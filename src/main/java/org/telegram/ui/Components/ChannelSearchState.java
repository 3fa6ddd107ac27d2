/*
 * What the channel search screen shows: its query, the own, local, found and global channels,
 * the found messages, and whether each section is expanded or still loading.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;

public class ChannelSearchState {

    public int currentAccount;
    public String query;
    public ArrayList<TLRPC.Chat> myChannels = new ArrayList<>();
    public boolean myChannelsExpanded;
    public ArrayList<TLRPC.Chat> localChannels = new ArrayList<>();
    public ArrayList<TLRPC.Chat> foundChannels = new ArrayList<>();
    public ArrayList<TLRPC.Chat> globalChannels = new ArrayList<>();
    public boolean channelsExpanded;
    public ArrayList<MessageObject> foundMessages = new ArrayList<>();
    public boolean messagesLoading;
}
