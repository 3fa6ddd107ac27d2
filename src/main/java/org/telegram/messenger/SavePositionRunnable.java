/*
 * Stores a float playback position under key in the media_saved_pos preferences; both type
 * branches write the same entry.
 */
package org.telegram.messenger;

public final class SavePositionRunnable implements Runnable {
    public final int type;
    public final float position;
    public final String key;

    public SavePositionRunnable(final int type, final String key, final float position) {
        this.type = type;
        this.key = key;
        this.position = position;
    }

    @Override
    public final void run() {
        if (this.type != 0) {
            // commit() writes synchronously, so the calling thread waits until the preference
            // write finishes.
            ApplicationContextHolder.applicationContext.getSharedPreferences("media_saved_pos", 0).edit().putFloat(this.key, this.position).commit();
            return;
        }
        ApplicationContextHolder.applicationContext.getSharedPreferences("media_saved_pos", 0).edit().putFloat(this.key, this.position).commit();
    }
}
