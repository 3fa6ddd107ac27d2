/*
 * Runnable that captures a FileLoader, a document and a preload flag, then passes them on to one
 * of two static FileLoader callbacks when it runs. The kind fixed at construction picks the
 * callback: 0 runs onDocumentLoad, and any other value runs onDocumentUpdate.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class FileLoadTask2 implements Runnable {
    public final int kind;
    public final FileLoader loader;
    public final TLRPC.Document document;
    public final boolean preload;

    public FileLoadTask2(FileLoader loader, TLRPC.Document document, boolean preload, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.document = document;
        this.preload = preload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TLRPC.Document document = this.document;
                boolean preload = this.preload;
                FileLoader.onDocumentLoad(loader, document, preload);
                return;
            default:
                document = this.document;
                preload = this.preload;
                FileLoader.onDocumentUpdate(loader, document, preload);
                return;
        }
    }
}
