/*
 * Tests MessageTextHelper's plain-text builders and its copy-links dialog. poll() builds a public
 * two-answer poll message with a given total and per-answer vote counts. The first two tests turn
 * it into text, with and without a sender line, and also cover a media message with no text and a
 * restriction-reason caption. The dialog tests start a LaunchActivity, present a bare fragment,
 * open the dialog for a selection of text messages, click its rows and read the clipboard. The
 * last test expects no dialog for an empty selection or for a fragment that was never presented.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarLayout2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MessageTextHelperTest {

    /**
     * Answers are always "A" then "B". Each vote count becomes one result entry in answer order,
     * so passing fewer counts than answers gives results that do not line up with the answers. The
     * type is set to 17 after construction, replacing whatever the constructor chose.
     */
    private static MessageObject poll(int total, int... votes) {
        TLRPC.TL_messageMediaPoll media = new TLRPC.TL_messageMediaPoll();
        media.poll = new TLRPC.Poll();
        media.poll.question = new TLRPC.TL_textWithEntities();
        media.poll.question.text = "Best?";
        media.poll.public_voters = true;
        for (String name : new String[]{"A", "B"}) {
            TLRPC.PollAnswer answer = new TLRPC.PollAnswer();
            answer.text = new TLRPC.TL_textWithEntities();
            answer.text.text = name;
            media.poll.answers.add(answer);
        }
        media.results = new TLRPC.PollResults();
        media.results.total_voters = total;
        for (int count : votes) {
            TLRPC.TL_pollAnswerVoters voters = new TLRPC.TL_pollAnswerVoters();
            voters.voters = count;
            media.results.results.add(voters);
        }
        TLRPC.Message message = new TLRPC.Message();
        message.media = media;
        MessageObject messageObject = new MessageObject(0, message, false, false);
        messageObject.type = 17;
        return messageObject;
    }

    /**
     * Expected strings are read from the same resources the helper uses, so the assertions do not
     * depend on the resource text.
     */
    private static String string(int res) {
        return ApplicationContextHolder.applicationContext.getString(res);
    }

    @Test
    public void pollBecomesPlainText() {
        MessageObject messageObject = poll(4, 3, 1);
        // Expected layout: the question, the public-poll label, the total vote line, then one line
        // per answer, each ending in a newline.
        String header = "Best?\n" + string(R.string.PublicPoll) + "\n4 votes\n";
        // Percentages are votes over total_voters: 3 of 4 gives 75% and 1 of 4 gives 25%.
        assertEquals(header + "A: 3 (75%)\nB: 1 (25%)\n", MessageTextHelper.buildMessageText(messageObject).toString());
        // getMessageTextOrEmpty is expected to give the same text as buildMessageText for a poll.
        assertEquals(header + "A: 3 (75%)\nB: 1 (25%)\n", MessageTextHelper.getMessageTextOrEmpty(messageObject).toString());

        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 123;
        chat.title = "G";
        // Registering chat 123 lets the sender lookup find the title "G" once from_id points at
        // channel 123.
        MessagesController.getInstance(0).putChat(chat, false);
        messageObject.messageOwner.from_id = new TLRPC.Peer();
        messageObject.messageOwner.from_id.channel_id = 123;
        // With a sender, the text gains a "G:" line before the header, and each answer line gains
        // a leading symbol and a space. Arguments 5 and true are passed as given.
        assertEquals("G:\n" + header + "\uD83D\uDD18 A: 3 (75%)\n\uD83D\uDD18 B: 1 (25%)\n",
                MessageTextHelper.getForAccount(0).buildMessageWithSender(messageObject, 5, true).toString());
    }

    @Test
    public void mismatchedResultsAndEmptyMessages() {
        MessageObject messageObject = poll(4, 3);
        // With one result entry for two answers, the answers are listed by text alone, with no
        // counts or percentages.
        assertTrue(MessageTextHelper.buildMessageText(messageObject).toString().endsWith("\n4 votes\nA\nB\n"));

        TLRPC.Message message = new TLRPC.Message();
        message.media = new TLRPC.MessageMedia();
        MessageObject media = new MessageObject(0, message, false, false);
        media.type = 1;
        // A media message with no text yields an empty string rather than null.
        assertEquals("", MessageTextHelper.getMessageTextOrEmpty(media).toString());

        TLRPC.TL_restrictionReason reason = new TLRPC.TL_restrictionReason();
        // A restriction reason for platform "all" replaces the caption with its text.
        reason.platform = "all";
        reason.text = "Hidden here";
        message.restriction_reason.add(reason);
        assertEquals("Hidden here", MessageTextHelper.getMessageCaption(media).toString());
    }

    private static MessageObject textMessage(String text) {
        TLRPC.Message message = new TLRPC.Message();
        message.message = text;
        return new MessageObject(0, message, false, false);
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string exactly.
     * It is used to find the confirmation text shown after copying.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void copyLinksDialogCopiesTheChosenKind() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        BaseFragment fragment = new BaseFragment() {
            @Override
            public View createView(Context context) {
                return new FrameLayout(context);
            }
        };
        // The fragment must be presented so it is attached to the activity; the last test shows
        // that a detached fragment gets no dialog.
        activity.presentFragment(fragment);
        ArrayList<MessageObject> selected = new ArrayList<>();
        // The first message holds a URL and a username, and the second a phone number, so the
        // dialog offers rows for several kinds of link.
        selected.add(textMessage("see https://a.com or @bob"));
        selected.add(textMessage("call +1 650 253 0000"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        MessageTextHelper.getForAccount(0).showCopyLinksDialog(selected, fragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is expected to be an ActionBarLayout2 and already showing when
        // showCopyLinksDialog returns.
        assertTrue(dialog instanceof ActionBarLayout2 && dialog.isShowing());
        ((ActionBarLayout2) dialog).itemsListView.getChildAt(0).performClick();
        // Row 0 is expected to copy the URL, followed by a newline.
        assertEquals("https://a.com\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        MessageTextHelper.getForAccount(0).showCopyLinksDialog(selected, fragment);
        ((ActionBarLayout2) ShadowDialog.getLatestDialog()).itemsListView.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("@bob\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shows(activity.getWindow().getDecorView(), string(R.string.UsernameCopied)));

        // The copier is called directly with a row index and no dialog. Index 7 copies the phone
        // number as a tel: link with its spaces removed.
        MessageLinkCopier copier = new MessageLinkCopier(MessageTextHelper.getForAccount(0), selected, fragment);
        copier.onClick(null, 7);
        assertEquals("tel:+16502530000\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        copier.onClick(null, 6);
        // After index 6 the clipboard is expected to still hold the same tel: text.
        assertEquals("tel:+16502530000\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void noDialogWithoutMessagesOrActivity() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        BaseFragment shown = new BaseFragment() {
            @Override
            public View createView(Context context) {
                return new FrameLayout(context);
            }
        };
        activity.presentFragment(shown);
        // An empty selection shows no dialog even with an attached fragment.
        MessageTextHelper.getForAccount(0).showCopyLinksDialog(new ArrayList<>(), shown);
        assertNull(ShadowDialog.getLatestDialog());

        BaseFragment detached = new BaseFragment() {
            @Override
            public View createView(Context context) {
                return new FrameLayout(context);
            }
        };
        ArrayList<MessageObject> selected = new ArrayList<>();
        selected.add(textMessage("x https://a.com"));
        // This fragment was never presented, so even a selection with a link opens no dialog.
        MessageTextHelper.getForAccount(0).showCopyLinksDialog(selected, detached);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
