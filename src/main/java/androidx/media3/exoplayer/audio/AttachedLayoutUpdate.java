/*
 * One of the app's own small tasks, filed by its shrinker under this outside package name, picked
 * by kind: 20 brings an embedded widget's layout up to date once it is attached (EmbedLayout),
 * without animation when its message still owes a forced update.
 */
package androidx.media3.exoplayer.audio;

import org.telegram.ui.Components.EmbedLayout;

public final class AttachedLayoutUpdate implements Runnable {
    public final int kind;
    public final Object layout;
    public final boolean forceUpdate;

    public AttachedLayoutUpdate(int kind, Object layout, boolean forceUpdate) {
        this.kind = kind;
        this.layout = layout;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                ((EmbedLayout) layout).updateLayoutHeight("on attach", !forceUpdate);
                return;
            default:
        }
    }
}
