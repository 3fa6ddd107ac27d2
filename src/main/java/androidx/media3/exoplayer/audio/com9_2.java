/*
 * One of the app's own small tasks, filed by its shrinker under this outside package name, picked
 * by kind: 20 brings an embedded widget's layout up to date once it is attached (EmbedLayout),
 * without animation when its message still owes a forced update.
 */
package androidx.media3.exoplayer.audio;

import org.telegram.ui.Components.EmbedLayout;

public final class com9_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public com9_2(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                ((EmbedLayout) target).updateLayoutHeight("on attach", !flag);
                return;
            default:
        }
    }
}
