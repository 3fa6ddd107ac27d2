/*
 * Runnable that calls runArtworkTasks(true) on the owning task's loader; every kind value does the
 * same thing.
 */
package org.telegram.messenger;

public final class ArtworkTaskRunnable implements Runnable {
    public final int kind;
    public final ArtworkFetchTask owner;

    public ArtworkTaskRunnable(ArtworkFetchTask artworkFetchTask, int kind) {
        this.kind = kind;
        this.owner = artworkFetchTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.loader.runArtworkTasks(true);
                return;
            default:
                this.owner.loader.runArtworkTasks(true);
                return;
        }
    }
}
