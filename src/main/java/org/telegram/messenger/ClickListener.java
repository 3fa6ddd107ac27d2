/*
 * A Runnable that does one of several small jobs on a target, picked by kind:
 * 9 redraws the view of an inline text button whose look changed (its press);
 * 11 is the long press on the pressed link of a MessageTextLayout: the link is handled as a
 * long press and the release no longer clicks it;
 * 16 is the next step of an album being sent, run on the send queue after a group went out.
 */
package org.telegram.messenger;

public final class ClickListener implements Runnable {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                InlineButtonSpan span = (InlineButtonSpan) target;
                if (span.hostView != null) {
                    span.hostView.invalidate();
                }
                return;
            }
            case 11: {
                MessageTextLayout layout = (MessageTextLayout) target;
                layout.longPressTask = null;
                if (layout.pressedStyle != null) {
                    layout.suppressClick = true;
                    layout.onSpanClicked(layout.pressedStyle, true);
                }
                return;
            }
            case 16:
                ((SendFinishCallback) target).run();
                return;
            default:
        }
    }

    /* The UI step after an accepted message edit (no kind of its own here, so run leaves it alone). */
    public ClickListener(AccountInstance2 sender, MessageObject messageObject) {
        this(sender, 0);
        this.messageObject = messageObject;
    }

    public MessageObject messageObject;
}
