/*
 * Copies link targets out of a list of messages when an option in a dialog is clicked. The clicked
 * option index decides two things: which URLs are collected and which confirmation text is shown.
 * URLs can come from the text spans of each message, from the URL buttons of its inline keyboard,
 * or from both. The matches from all messages are joined one per line, placed on the system
 * clipboard, and confirmed with a snackbar on the fragment. When nothing matches, neither the
 * clipboard nor the screen is touched.
 */
package org.telegram.messenger;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import java.util.ArrayList;

import org.telegram.messenger.browser.Browser;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.SnackBarBuilder;
import org.telegram.ui.Components.URLSpanReplacement;

import typeutils.TypeChecks;

/**
 * The listener holds references to the list and fragment it was given, not copies. The list's
 * contents at click time decide what is copied.
 */
public final class MessageLinkCopier implements DialogInterface.OnClickListener {
    public final ArrayList messages;
    public final BaseFragment fragment;

    public MessageLinkCopier(MessageTextHelper messageTextHelper, ArrayList arrayList, BaseFragment baseFragment) {
        this.messages = arrayList;
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList arrayList = this.messages;
        BaseFragment baseFragment = this.fragment;
        String phoneEntry;
        // Only options 4 to 7 have their own confirmation string. Options 0 to 3 and any unknown
        // index fall through to the generic LinkCopied text.
        switch (i) {
            case 4:
                phoneEntry = LocaleController.getString(R.string.UsernameCopied, null);
                break;
            case 5:
                phoneEntry = LocaleController.getString(R.string.HashtagCopied, null);
                break;
            case 6:
                phoneEntry = LocaleController.getString(R.string.EmailCopied, null);
                break;
            case 7:
                phoneEntry = LocaleController.getString(R.string.PhoneCopied, null);
                break;
            default:
                phoneEntry = LocaleController.getString(R.string.LinkCopied, null);
                break;
        }
        // Every match is appended with a trailing "\n", so the copied text ends in a newline. For
        // example, the matches "a" and "b" copy as "a\nb\n".
        StringBuilder sb = new StringBuilder();
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            MessageObject messageObject = (MessageObject) arrayList.get(index);
            // Wrapping the text in a SpannableStringBuilder lets getSpans list every span object
            // over the full text length.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(MessageTextHelper.getMessageTextOrEmpty(messageObject));
            // Spans are fetched as plain Objects and filtered by instanceof in each case. This
            // lets each option choose its own span class.
            Object[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), Object.class);
            switch (i) {
                // Option 0 takes inline keyboard URL buttons first and then ordinary text links.
                // Within one message, button URLs therefore come before link URLs.
                case 0:
                    if (messageObject.hasInlineBotButtons()) {
                        TLRPC.ReplyMarkup replyMarkup = messageObject.messageOwner.reply_markup;
                        // Only the TL_replyInlineMarkup form is read for rows, so other markup
                        // kinds add nothing even when hasInlineBotButtons is true.
                        if (replyMarkup instanceof TLRPC.TL_replyInlineMarkup) {
                            ArrayList<TL_keyboard.KeyboardInlineButtonRow> rows = ((TLRPC.TL_replyInlineMarkup) replyMarkup).rows;
                            for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
                                ArrayList<TL_keyboard.KeyboardInlineButton> buttons = rows.get(rowIndex).buttons;
                                for (int buttonIndex = 0; buttonIndex < buttons.size(); buttonIndex++) {
                                    // Only buttons that asType returns as a non-null
                                    // TL_inlineButtonTypeUrl contribute their url. All other
                                    // buttons are passed over.
                                    TL_keyboard.TL_inlineButtonTypeUrl urlButton = (TL_keyboard.TL_inlineButtonTypeUrl) TypeChecks.asType(buttons.get(buttonIndex), TL_keyboard.TL_inlineButtonTypeUrl.class);
                                    if (urlButton != null) {
                                        sb.append(urlButton.url);
                                        sb.append("\n");
                                    }
                                }
                            }
                        }
                    }
                    if (spans != null) {
                        for (Object span : spans) {
                            if (span instanceof URLSpan) {
                                String url = ((URLSpan) span).getURL();
                                if (!url.startsWith("@") && !url.startsWith("#") && !url.startsWith("/") && !url.startsWith("mailto:") && !url.startsWith("tel:")) {
                                    sb.append(url);
                                    sb.append("\n");
                                }
                            }
                        }
                    }
                    break;
                // Option 1 applies the same prefix exclusion as option 0, but only to
                // URLSpanReplacement spans. It ignores keyboard buttons.
                case 1:
                    if (spans != null) {
                        for (Object span : spans) {
                            if (span instanceof URLSpanReplacement) {
                                String url = ((URLSpanReplacement) span).getURL();
                                if (!url.startsWith("@") && !url.startsWith("#") && !url.startsWith("/") && !url.startsWith("mailto:") && !url.startsWith("tel:")) {
                                    sb.append(url);
                                    sb.append("\n");
                                }
                            }
                        }
                    }
                    break;
                // Option 2 collects only inline keyboard URL buttons and ignores text spans.
                case 2:
                    if (messageObject.hasInlineBotButtons()) {
                        TLRPC.ReplyMarkup replyMarkup = messageObject.messageOwner.reply_markup;
                        if (replyMarkup instanceof TLRPC.TL_replyInlineMarkup) {
                            ArrayList<TL_keyboard.KeyboardInlineButtonRow> rows = ((TLRPC.TL_replyInlineMarkup) replyMarkup).rows;
                            for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
                                ArrayList<TL_keyboard.KeyboardInlineButton> buttons = rows.get(rowIndex).buttons;
                                for (int buttonIndex = 0; buttonIndex < buttons.size(); buttonIndex++) {
                                    TL_keyboard.TL_inlineButtonTypeUrl urlButton = (TL_keyboard.TL_inlineButtonTypeUrl) TypeChecks.asType(buttons.get(buttonIndex), TL_keyboard.TL_inlineButtonTypeUrl.class);
                                    if (urlButton != null) {
                                        sb.append(urlButton.url);
                                        sb.append("\n");
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Option 3 keeps URL spans that Browser.isInternalUrl accepts, with no prefix
                // exclusion.
                case 3:
                    if (spans != null) {
                        for (Object span : spans) {
                            if (span instanceof URLSpan) {
                                String url = ((URLSpan) span).getURL();
                                if (Browser.isInternalUrl(url, null)) {
                                    sb.append(url);
                                    sb.append("\n");
                                }
                            }
                        }
                    }
                    break;
                // Options 4 to 7 each keep URL spans with a single prefix: "@", "#", "mailto:" or
                // "tel:". The prefix stays in the copied text, so a phone link is copied as
                // "tel:+123" rather than "+123".
                case 4:
                    if (spans != null) {
                        for (Object span : spans) {
                            if (span instanceof URLSpan) {
                                String url = ((URLSpan) span).getURL();
                                if (url.startsWith("@")) {
                                    sb.append(url);
                                    sb.append("\n");
                                }
                            }
                        }
                    }
                    break;
                case 5:
                    if (spans != null) {
                        for (Object span : spans) {
                            if (span instanceof URLSpan) {
                                String url = ((URLSpan) span).getURL();
                                if (url.startsWith("#")) {
                                    sb.append(url);
                                    sb.append("\n");
                                }
                            }
                        }
                    }
                    break;
                case 6:
                    if (spans != null) {
                        for (Object span : spans) {
                            if (span instanceof URLSpan) {
                                String url = ((URLSpan) span).getURL();
                                if (url.startsWith("mailto:")) {
                                    sb.append(url);
                                    sb.append("\n");
                                }
                            }
                        }
                    }
                    break;
                case 7:
                    if (spans != null) {
                        for (Object span : spans) {
                            if (span instanceof URLSpan) {
                                String url = ((URLSpan) span).getURL();
                                if (url.startsWith("tel:")) {
                                    sb.append(url);
                                    sb.append("\n");
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // The clipboard is written only when at least one match was found. Otherwise the click has
        // no visible effect.
        if (sb.length() > 0) {
            // Failures in either the clipboard write or the snackbar are logged through FileLog
            // and swallowed, so the click never throws.
            try {
                ((ClipboardManager) ApplicationContextHolder.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("label", sb.toString()));
                // The clipboard is already set before this check, so a fragment that cannot show a
                // snackbar still gets the copy, just without confirmation.
                if (SnackBarBuilder.canShow(baseFragment)) {
                    SnackBarBuilder snackBarBuilder = SnackBarBuilder.make(baseFragment);
                    baseFragment.getResourceProvider();
                    snackBarBuilder.setText(phoneEntry).show();
                    return;
                }
            } catch (Exception e) {
                FileLog.e(e);
            }
        }
    }
}
