/*
 * Plays a video preview in a loop between startPosition and endPosition (ms) while previewing;
 * its timeline view shows the range.
 */
package videopreview;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.media3.common.Player;

public class VideoPreviewController {
    public PreviewState state;
    public Player player;
    public boolean playing;
    public long startPosition;
    public long endPosition;
    public View timelineView;
    public final Handler handler = new Handler(Looper.getMainLooper());
}
