/*
 * The row of a media or document block: the file's name and a caption field under it.
 */
package richeditor;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public class MediaBlockView extends LinearLayout {
    private final TextView nameView;
    private final BlockEditText captionEditText;

    public MediaBlockView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        addView(nameView);
        captionEditText = new BlockEditText(context);
        addView(captionEditText);
    }

    public void setPath(String path) {
        nameView.setText(path == null ? "" : new File(path).getName());
    }

    public BlockEditText getCaptionEditText() {
        return captionEditText;
    }
}
