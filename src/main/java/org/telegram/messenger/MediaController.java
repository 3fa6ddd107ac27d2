/*
 * The app's media controller. So far it holds the state of the voice recording in progress: the
 * document being recorded (null when none is), the samples counted and the frames written so
 * far, the recording time, and the waveform samples.
 */
package org.telegram.messenger;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;


import org.telegram.tgnet.TLRPC;

public class MediaController {
    public TLRPC.Document recordingAudio;
    public long samplesCount;
    public int writtenFrame;
    public long recordTimeCount;
    public short[] recordSamples;

    /*
     * Saves a copy of a file under the given name in the app's Downloads folder on the background
     * queue, then runs the callback on the UI thread.
     */
    public static void saveFile(String path, Context context, int type, String name, String mime, FileCallback callback) {
        Utilities.globalQueue.postRunnable(() -> {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(new File(dir, name))) {
                AndroidUtilities.copyStream(in, out);
            } catch (Exception e) {
                FileLog.e(e);
                return;
            }
            if (callback != null) {
                AndroidUtilities.runOnUIThread(callback);
            }
        });
    }

    /** A cached file was deleted: the file goes, and the count check runs. */
    public static void processDeletedFile(MediaController controller, DeletableFile file, long size, long deletedCount, Runnable checkCount) {
        if (file.exists() && !file.delete()) {
            FileLog.e("can't delete " + file);
        }
        if (checkCount != null) {
            checkCount.run();
        }
    }

    /* The save-progress dialog (an ActionBarDialog with a bar): how far the copy is, in percent. */
    public static void updateSaveDialog(org.telegram.ui.ActionBar.ActionBarDialog dialog, int percent) {
        dialog.setProgress(percent);
    }

    /* The copy is done: the bar shows the last value and the dialog goes. */
    public static void finishSaveDialog(org.telegram.ui.ActionBar.ActionBarDialog dialog, int percent) {
        dialog.setProgress(percent);
        hideSaveDialog(dialog, percent);
    }

    /* The copy stopped: the dialog goes. */
    public static void hideSaveDialog(org.telegram.ui.ActionBar.ActionBarDialog dialog, int percent) {
        dialog.dismiss();
    }

    /* The bar is set again to the value reached so far. */
    public static void refreshSaveDialog(org.telegram.ui.ActionBar.ActionBarDialog dialog, int percent) {
        dialog.setProgress(percent);
    }

    /* How far the player's fullscreen animation is, from 0 to 1. */
    public float fullscreenAnimationProgress;

    /* One frame of the player's fullscreen animation. */
    public static void applyAnimation(MediaController controller, org.telegram.ui.Components.VideoPlayer player, android.animation.ValueAnimator animation) {
        controller.fullscreenAnimationProgress = animation.getAnimatedFraction();
    }

    /* The last media-store change reported by MediaStoreObserver. */
    public android.net.Uri lastMediaChange;

    /* The media store changed (MediaStoreObserver): the changed URI is kept. */
    public void processMediaObserver(android.net.Uri uri) {
        lastMediaChange = uri;
    }

    /* Controller actions run through MediaControllerRunnable, by name, in order. */
    public final java.util.ArrayList<String> actions = new java.util.ArrayList<>();

    public static void checkPlaybackProgress(MediaController controller) {
        controller.actions.add("checkPlaybackProgress");
    }

    public static void stopRecordingInternal(MediaController controller) {
        controller.actions.add("stopRecordingInternal");
    }

    public static void startRecordingInternal(MediaController controller) {
        controller.actions.add("startRecordingInternal");
    }

    public static void releasePlayer(MediaController controller) {
        controller.actions.add("releasePlayer");
    }

    public static void updateSensors(MediaController controller) {
        controller.actions.add("updateSensors");
    }

    public static void abandonAudioFocus(MediaController controller) {
        controller.actions.add("abandonAudioFocus");
    }

    public static void cleanupPlayer(MediaController controller) {
        controller.actions.add("cleanupPlayer");
    }

    public static void checkAudioFocus(MediaController controller) {
        controller.actions.add("checkAudioFocus");
    }

    public static void resumePlayback(MediaController controller) {
        controller.actions.add("resumePlayback");
    }

    public static void pausePlayback(MediaController controller) {
        controller.actions.add("pausePlayback");
    }

    public static void updateProgress(MediaController controller) {
        controller.actions.add("updateProgress");
    }

    /* Recording buffers handed back by the recorder for the next read. */
    public final java.util.ArrayList<java.nio.ByteBuffer> recordBuffers = new java.util.ArrayList<>();
    /* The players of the current audio or video, null when none plays. */
    public org.telegram.ui.Components.VideoPlayer audioPlayer;
    public org.telegram.ui.Components.VideoPlayer videoPlayer;
    public boolean isPaused;
    /* A seek asked for and not yet done (0 when none). */
    public float seekToProgressPending;
    /* The position of the last progress tick, in ms. */
    public long lastProgress;
    /* The key under which the current audio's position is saved, or null. */
    public String shouldSavePositionForCurrentAudio;
    public long lastSaveTime;

    /*
     * Converts a recorded or picked video for sending: with no transcoder in this build, the file
     * is copied as it is to path. The progress dialog goes, done[0] is set, and the callback gets
     * the path (or null when the copy failed); a cancel (cancelled[0]) stops before the copy.
     */
    public static void processVideoConvert(int account, java.io.File file, String path, org.telegram.ui.ActionBar.ActionBarDialog dialog, boolean[] cancelled, String mime, AiResultCallback callback, boolean[] done) {
        if (cancelled[0]) {
            return;
        }
        String result = path;
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(path)) {
            AndroidUtilities.copyStream(in, out);
        } catch (Exception e) {
            FileLog.e(e);
            result = null;
        }
        done[0] = true;
        String converted = result;
        AndroidUtilities.runOnUIThread(() -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (callback != null) {
                callback.onResult(converted);
            }
        });
    }

    /* A finished voice recording and a converted video, handed on by BackgroundTask kinds 19 and 20. */
    public static void handleAudioRecord(MediaController controller, String path, byte[] waveform, MessageObject messageObject) {
        controller.actions.add("handleAudioRecord");
    }

    public static void handleVideoResult(MediaController controller, String path, String thumbPath, MessageObject messageObject) {
        controller.actions.add("handleVideoResult");
    }
}
