/*
 * The app's own holder of the emoji-theme reload, which its shrinker filed under a support-library
 * name: d is the MediaDataController whose default emoji themes the reload replaces.
 */
package android.support.v4.os;

import org.telegram.messenger.MediaDataController;

public final class prn_2 {
    public final MediaDataController d;

    public prn_2(MediaDataController d) {
        this.d = d;
    }
}
