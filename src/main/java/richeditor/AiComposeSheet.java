/*
 * The sheet that asks the server to compose a rich message with AI: its request state, the action
 * button, the composed result and its preview, and the item list it refreshes.
 */
package richeditor;

import android.content.Context;
import android.widget.TextView;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.ItemListSink;
import org.telegram.ui.Stories.recorder.LoadingButton;

public class AiComposeSheet {
    public boolean loading;
    public int requestId;
    public final LoadingButton actionButton;
    public TL_iv.RichMessage result;
    public final Preview preview;
    public ItemListSink itemList;

    public AiComposeSheet(Context context) {
        actionButton = new LoadingButton(context);
        preview = new Preview(context);
    }

    /** The action button works only while no request runs. */
    public void updateState() {
        actionButton.setEnabled(!loading);
    }

    /** Shows the composed message. */
    public static class Preview extends TextView {
        public TL_iv.RichMessage message;

        public Preview(Context context) {
            super(context);
        }

        public void set(TL_iv.RichMessage message) {
            this.message = message;
            invalidate();
        }
    }
}
