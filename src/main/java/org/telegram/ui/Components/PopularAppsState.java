/*
 * The popular bots with apps, and whether more are loading.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public class PopularAppsState {

    public ArrayList<TLRPC.User> bots = new ArrayList<>();
    public boolean loading;
    public boolean endReached;
}
