/*
 * Routes to one of eleven static MediaController operations chosen by kind, so callers can post a
 * controller action to a thread or handler without writing a class for each action. Kinds 0 to 9
 * each map to one method, and any other value falls through to updateProgress.
 */
package org.telegram.messenger;

public final class MediaControllerRunnable implements Runnable {
    public final int kind;
    public final MediaController controller;

    public MediaControllerRunnable(MediaController mediaController, int kind) {
        this.kind = kind;
        this.controller = mediaController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kind is fixed at construction, so an instance performs the same operation every time it
        // runs and can be posted again repeatedly.
        switch (this.kind) {
            case 0:
                MediaController.checkPlaybackProgress(this.controller);
                break;
            case 1:
                MediaController.stopRecordingInternal(this.controller);
                break;
            case 2:
                MediaController.startRecordingInternal(this.controller);
                break;
            case 3:
                MediaController.releasePlayer(this.controller);
                break;
            case 4:
                MediaController.updateSensors(this.controller);
                break;
            case 5:
                MediaController.abandonAudioFocus(this.controller);
                break;
            case 6:
                MediaController.cleanupPlayer(this.controller);
                break;
            case 7:
                MediaController.checkAudioFocus(this.controller);
                break;
            case 8:
                MediaController.resumePlayback(this.controller);
                break;
            case 9:
                MediaController.pausePlayback(this.controller);
                break;
            default:
                MediaController.updateProgress(this.controller);
                break;
        }
    }
}
