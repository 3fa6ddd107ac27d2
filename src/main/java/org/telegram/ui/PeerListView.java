/*
 * The peer selector's list.
 */
package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.Components.RecyclerListView;

/**
 * A RecyclerListView that keeps the kind number given at construction for callers to read.
 */
public class PeerListView extends RecyclerListView {
    public final int kind;

    public PeerListView(Context context, int kind) {
        super(context);
        this.kind = kind;
    }
}
