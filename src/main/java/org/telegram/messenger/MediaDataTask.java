/*
 * Runs one deferred AI-request step chosen by kind. Kinds 0 to 6 hand the callback to a static
 * MediaDataController operation, while the remaining kinds complete the callback directly. Those
 * completion kinds differ only in the value reported and in whether a missing callback is allowed.
 */
package org.telegram.messenger;

public final class MediaDataTask implements Runnable {
    public final int kind;
    public final AiResultCallback callback;

    public MediaDataTask(int kind, AiResultCallback aiResultCallback) {
        this.kind = kind;
        this.callback = aiResultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        AiResultCallback aiResultCallback = this.callback;
        switch (i) {
            case 0:
                MediaDataController.loadAiHistory(aiResultCallback);
                break;
            case 1:
                MediaDataController.startAiRequest(aiResultCallback);
                break;
            case 2:
                MediaDataController.retryAiRequest(aiResultCallback);
                break;
            case 3:
                MediaDataController.cancelAiRequest(aiResultCallback);
                break;
            case 4:
                MediaDataController.finishAiRequest(aiResultCallback);
                break;
            case 5:
                MediaDataController.resumeAiRequest(aiResultCallback);
                break;
            case 6:
                MediaDataController.clearAiRequest(aiResultCallback);
                break;
            case 7:
                // Kind 7 uses the callback with no null check, so it must be built with a non-null
                // one.
                aiResultCallback.onResult(null);
                break;
            case 8:
                // Kinds 8 and 9 report null when a callback is present and do nothing when it is
                // absent.
                if (aiResultCallback != null) {
                    aiResultCallback.onResult(null);
                    break;
                }
                break;
            case 9:
                if (aiResultCallback != null) {
                    aiResultCallback.onResult(null);
                    break;
                }
                break;
            default:
                int i2 = ShortcutResultReceiver.requestCode;
                // Every unlisted kind reports Boolean.TRUE rather than null, so the callback can
                // tell this path apart from kinds 7 to 9. The callback must be non-null here.
                aiResultCallback.onResult(Boolean.TRUE);
                break;
        }
    }
}
