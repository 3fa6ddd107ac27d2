/*
 * The message cell of rich and instant-view messages: it hosts the page blocks and text
 * layouts of one message (they attach to it and draw into it), hands taps to its delegate,
 * and holds the paints and layout helpers its rows share.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationContextHolder;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ActionBarDelegate;

import java.util.Date;

public class LinkHandler extends FrameLayout {

    public static final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public static final TextPaint extraPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    static {
        titlePaint.setTextSize(AndroidUtilities.dp(14));
        titlePaint.setTypeface(AndroidUtilities.getTitleTypeface());
        extraPaint.setTextSize(AndroidUtilities.dp(12));
    }

    public int currentAccount = UserConfig.selectedAccount;
    public boolean isAttached;
    public MessageCellDelegate delegate;
    public float lastTouchX;
    public float lastTouchY;
    /** Where the message content starts below the cell top. */
    public int topOffset;

    public LinkHandler(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    /** One line of the text in the paint, cut with an ellipsis to the width; null for no text or no room. */
    public static StaticLayout createLayout(CharSequence text, TextPaint paint, int width) {
        if (TextUtils.isEmpty(text) || width <= 0) {
            return null;
        }
        CharSequence line = TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END);
        return new StaticLayout(line, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    /** The width the layout's text takes, rounded up. */
    public static int getLayoutWidth(StaticLayout layout) {
        int width = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            width = Math.max(width, (int) Math.ceil(layout.getLineWidth(i)));
        }
        return width;
    }

    public static SpannableStringBuilder toSpannable(CharSequence text) {
        return TextUtils.isEmpty(text) ? null : new SpannableStringBuilder(text);
    }

    /** Opens a tapped link in the app that views it. */
    public void openLink(org.telegram.ui.Components.URLSpanNoUnderline url) {
        url.onClick(this);
    }

    /** The colours of the chat the cell is shown in; null for the app's theme. */
    public ActionBarDelegate resourcesProvider;
    public final TransitionParams transitionParams = new TransitionParams();

    public ActionBarDelegate getResourcesProvider() {
        return resourcesProvider;
    }

    public TransitionParams getTransitionParams() {
        return transitionParams;
    }

    /** The time in the message's corner: when it was sent, after "edited" once it was edited. */
    public static String getTimeString(MessageObject message, MessageObject shown, boolean edited, int editDate) {
        String time = DateFormat.getTimeFormat(ApplicationContextHolder.applicationContext).format(new Date(shown.messageOwner.date * 1000L));
        return edited ? LocaleController.getString(R.string.EditedMessage) + " " + time : time;
    }
}
