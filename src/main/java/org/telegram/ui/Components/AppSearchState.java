/*
 * The app search screen: the query, found bots, apps and messages, the popular apps, where the
 * mine and popular sections start, and which sections are expanded.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;

public class AppSearchState {

    public int currentAccount;
    public String query;
    public boolean compactMode;
    public AppSearchClickHandler clickHandler;
    public ArrayList<TLRPC.User> foundBots = new ArrayList<>();
    public ArrayList<TLRPC.User> foundApps = new ArrayList<>();
    public boolean appsExpanded;
    public ArrayList<MessageObject> foundMessages = new ArrayList<>();
    public boolean messagesLoading;
    public PopularAppsState popularApps = new PopularAppsState();
    public int myAppsStart;
    public boolean myAppsExpanded;
    public int popularStart;
    public CharSequence dividerText;
}
