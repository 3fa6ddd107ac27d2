/*
 * Turns a chat message into plain display or copy text, keeping one helper per account number.
 * getForAccount and removeInstance manage the per-account instances in a shared static map. The
 * constructor fills a fixed table of language codes with localized names. Three static builders
 * and one instance builder walk the message in a fixed order: restriction reason, poll, caption,
 * then raw text. Polls are flattened into lines for the question, status, vote count and each
 * answer. showCopyLinksDialog is separate: it shows a fixed menu of link-copy actions that feeds a
 * MessageLinkCopier.
 */
package org.telegram.messenger;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.VoiceTranscriptionUtils;

/**
 * Extends BaseController, which supplies the account number and the getMessagesController() lookup
 * used by buildMessageWithSender.
 */
public final class MessageTextHelper extends BaseController {

    /**
     * Holds one helper per account number, keyed by that number. The field is volatile so readers
     * in getForAccount see the array reference. All reads and writes happen while holding the class
     * lock.
     */
    public static volatile SparseArray instances = new SparseArray();

    /**
     * Returns the helper for account i and creates it on first use. Repeated calls with the same i
     * return the same object until removeInstance(i) runs. After that, the next call builds a
     * fresh instance, with its language table rebuilt.
     */
    public static MessageTextHelper getForAccount(int i) {
        MessageTextHelper newInstance;
        synchronized (MessageTextHelper.class) {
            newInstance = (MessageTextHelper) instances.get(i);
        }

        // The first lookup also takes the lock, because SparseArray cannot be read safely while
        // another thread writes to it.
        if (newInstance == null) {
            synchronized (MessageTextHelper.class) {
                // The lookup is repeated under the lock because another thread may have created
                // and stored the instance between the first check and taking the lock. Without
                // this second check, two threads could each build a helper and one would overwrite
                // the other.
                newInstance = (MessageTextHelper) instances.get(i);
                if (newInstance == null) {
                    SparseArray sparseArray = instances;
                    newInstance = new MessageTextHelper(i);
                    sparseArray.put(i, newInstance);
                }
            }
        }
        return newInstance;
    }

    /**
     * Drops the cached helper for account i, using the same lock as creation so a removal cannot
     * interleave with the check and store in getForAccount. Removing a number that was never
     * stored does nothing.
     */
    public static void removeInstance(int i) {
        synchronized (MessageTextHelper.class) {
            instances.remove(i);
        }
    }

    /**
     * Builds the helper for account num and fills languages with one entry per supported code. The
     * construction is costly because every entry triggers a string lookup. That is why
     * getForAccount caches the result.
     */
    public MessageTextHelper(int num) {
        super(num);

        // The field is final, so it must be assigned here before any put call. Its declaration
        // sits below the constructor.
        languages = new ThemeKeyMap();

        // Each display name is looked up once, when the helper is constructed. Nothing in this
        // class refreshes the table later, so names keep the values fetched at creation time.
        languages.put("af", LocaleController.getString(R.string.TranslatorLanguage_af, null));
        languages.put("sq", LocaleController.getString(R.string.TranslatorLanguage_sq, null));
        languages.put("am", LocaleController.getString(R.string.TranslatorLanguage_am, null));
        languages.put("ar", LocaleController.getString(R.string.TranslatorLanguage_ar, null));
        languages.put("hy", LocaleController.getString(R.string.TranslatorLanguage_hy, null));
        languages.put("az", LocaleController.getString(R.string.TranslatorLanguage_az, null));
        languages.put("eu", LocaleController.getString(R.string.TranslatorLanguage_eu, null));
        languages.put("be", LocaleController.getString(R.string.TranslatorLanguage_be, null));
        languages.put("bn", LocaleController.getString(R.string.TranslatorLanguage_bn, null));
        languages.put("bs", LocaleController.getString(R.string.TranslatorLanguage_bs, null));
        languages.put("bg", LocaleController.getString(R.string.TranslatorLanguage_bg, null));
        languages.put("ca", LocaleController.getString(R.string.TranslatorLanguage_ca, null));
        languages.put("ceb", LocaleController.getString(R.string.TranslatorLanguage_ceb, null));
        languages.put("zh", LocaleController.getString(R.string.TranslatorLanguage_zh, null));
        languages.put("co", LocaleController.getString(R.string.TranslatorLanguage_co, null));
        languages.put("hr", LocaleController.getString(R.string.TranslatorLanguage_hr, null));
        languages.put("cs", LocaleController.getString(R.string.TranslatorLanguage_cs, null));
        languages.put("da", LocaleController.getString(R.string.TranslatorLanguage_da, null));
        languages.put("nl", LocaleController.getString(R.string.TranslatorLanguage_nl, null));
        languages.put("en", LocaleController.getString(R.string.TranslatorLanguage_en, null));
        languages.put("eo", LocaleController.getString(R.string.TranslatorLanguage_eo, null));
        languages.put("et", LocaleController.getString(R.string.TranslatorLanguage_et, null));
        languages.put("fi", LocaleController.getString(R.string.TranslatorLanguage_fi, null));
        languages.put("fr", LocaleController.getString(R.string.TranslatorLanguage_fr, null));
        languages.put("fy", LocaleController.getString(R.string.TranslatorLanguage_fy, null));
        languages.put("gl", LocaleController.getString(R.string.TranslatorLanguage_gl, null));
        languages.put("ka", LocaleController.getString(R.string.TranslatorLanguage_ka, null));
        languages.put("de", LocaleController.getString(R.string.TranslatorLanguage_de, null));
        languages.put("el", LocaleController.getString(R.string.TranslatorLanguage_el, null));
        languages.put("gu", LocaleController.getString(R.string.TranslatorLanguage_gu, null));
        languages.put("ht", LocaleController.getString(R.string.TranslatorLanguage_ht, null));
        languages.put("ha", LocaleController.getString(R.string.TranslatorLanguage_ha, null));
        languages.put("haw", LocaleController.getString(R.string.TranslatorLanguage_haw, null));
        languages.put("he", LocaleController.getString(R.string.TranslatorLanguage_he, null));
        languages.put("hi", LocaleController.getString(R.string.TranslatorLanguage_hi, null));
        languages.put("hmn", LocaleController.getString(R.string.TranslatorLanguage_hmn, null));
        languages.put("hu", LocaleController.getString(R.string.TranslatorLanguage_hu, null));
        languages.put("is", LocaleController.getString(R.string.TranslatorLanguage_is, null));
        languages.put("ig", LocaleController.getString(R.string.TranslatorLanguage_ig, null));
        languages.put("id", LocaleController.getString(R.string.TranslatorLanguage_id, null));
        languages.put("ga", LocaleController.getString(R.string.TranslatorLanguage_ga, null));
        languages.put("it", LocaleController.getString(R.string.TranslatorLanguage_it, null));
        languages.put("ja", LocaleController.getString(R.string.TranslatorLanguage_ja, null));
        languages.put("jw", LocaleController.getString(R.string.TranslatorLanguage_jw, null));
        languages.put("kn", LocaleController.getString(R.string.TranslatorLanguage_kn, null));
        languages.put("kk", LocaleController.getString(R.string.TranslatorLanguage_kk, null));
        languages.put("km", LocaleController.getString(R.string.TranslatorLanguage_km, null));
        languages.put("ko", LocaleController.getString(R.string.TranslatorLanguage_ko, null));
        languages.put("ku", LocaleController.getString(R.string.TranslatorLanguage_ku, null));
        languages.put("ky", LocaleController.getString(R.string.TranslatorLanguage_ky, null));
        languages.put("lo", LocaleController.getString(R.string.TranslatorLanguage_lo, null));
        languages.put("la", LocaleController.getString(R.string.TranslatorLanguage_la, null));
        languages.put("lv", LocaleController.getString(R.string.TranslatorLanguage_lv, null));
        languages.put("lt", LocaleController.getString(R.string.TranslatorLanguage_lt, null));
        languages.put("lb", LocaleController.getString(R.string.TranslatorLanguage_lb, null));
        languages.put("mk", LocaleController.getString(R.string.TranslatorLanguage_mk, null));
        languages.put("mg", LocaleController.getString(R.string.TranslatorLanguage_mg, null));
        languages.put("ms", LocaleController.getString(R.string.TranslatorLanguage_ms, null));
        languages.put("ml", LocaleController.getString(R.string.TranslatorLanguage_ml, null));
        languages.put("mt", LocaleController.getString(R.string.TranslatorLanguage_mt, null));
        languages.put("mi", LocaleController.getString(R.string.TranslatorLanguage_mi, null));
        languages.put("mr", LocaleController.getString(R.string.TranslatorLanguage_mr, null));
        languages.put("mn", LocaleController.getString(R.string.TranslatorLanguage_mn, null));
        languages.put("my", LocaleController.getString(R.string.TranslatorLanguage_my, null));
        languages.put("ne", LocaleController.getString(R.string.TranslatorLanguage_ne, null));
        languages.put("no", LocaleController.getString(R.string.TranslatorLanguage_no, null));
        languages.put("ny", LocaleController.getString(R.string.TranslatorLanguage_ny, null));
        languages.put("ps", LocaleController.getString(R.string.TranslatorLanguage_ps, null));
        languages.put("fa", LocaleController.getString(R.string.TranslatorLanguage_fa, null));
        languages.put("pl", LocaleController.getString(R.string.TranslatorLanguage_pl, null));
        languages.put("pt", LocaleController.getString(R.string.TranslatorLanguage_pt, null));
        languages.put("pa", LocaleController.getString(R.string.TranslatorLanguage_pa, null));
        languages.put("ro", LocaleController.getString(R.string.TranslatorLanguage_ro, null));
        languages.put("ru", LocaleController.getString(R.string.TranslatorLanguage_ru, null));
        languages.put("sm", LocaleController.getString(R.string.TranslatorLanguage_sm, null));
        languages.put("gd", LocaleController.getString(R.string.TranslatorLanguage_gd, null));
        languages.put("sr", LocaleController.getString(R.string.TranslatorLanguage_sr, null));
        languages.put("st", LocaleController.getString(R.string.TranslatorLanguage_st, null));
        languages.put("sn", LocaleController.getString(R.string.TranslatorLanguage_sn, null));
        languages.put("sd", LocaleController.getString(R.string.TranslatorLanguage_sd, null));
        languages.put("si", LocaleController.getString(R.string.TranslatorLanguage_si, null));
        languages.put("sk", LocaleController.getString(R.string.TranslatorLanguage_sk, null));
        languages.put("sl", LocaleController.getString(R.string.TranslatorLanguage_sl, null));
        languages.put("so", LocaleController.getString(R.string.TranslatorLanguage_so, null));
        languages.put("es", LocaleController.getString(R.string.TranslatorLanguage_es, null));
        languages.put("su", LocaleController.getString(R.string.TranslatorLanguage_su, null));
        languages.put("sw", LocaleController.getString(R.string.TranslatorLanguage_sw, null));
        languages.put("sv", LocaleController.getString(R.string.TranslatorLanguage_sv, null));
        languages.put("tl", LocaleController.getString(R.string.TranslatorLanguage_tl, null));
        languages.put("tg", LocaleController.getString(R.string.TranslatorLanguage_tg, null));
        languages.put("ta", LocaleController.getString(R.string.TranslatorLanguage_ta, null));
        languages.put("te", LocaleController.getString(R.string.TranslatorLanguage_te, null));
        languages.put("th", LocaleController.getString(R.string.TranslatorLanguage_th, null));
        languages.put("tr", LocaleController.getString(R.string.TranslatorLanguage_tr, null));
        languages.put("uk", LocaleController.getString(R.string.TranslatorLanguage_uk, null));
        languages.put("ur", LocaleController.getString(R.string.TranslatorLanguage_ur, null));
        languages.put("uz", LocaleController.getString(R.string.TranslatorLanguage_uz, null));
        languages.put("vi", LocaleController.getString(R.string.TranslatorLanguage_vi, null));
        languages.put("cy", LocaleController.getString(R.string.TranslatorLanguage_cy, null));
        languages.put("xh", LocaleController.getString(R.string.TranslatorLanguage_xh, null));
        languages.put("yi", LocaleController.getString(R.string.TranslatorLanguage_yi, null));
        languages.put("yo", LocaleController.getString(R.string.TranslatorLanguage_yo, null));
        languages.put("zu", LocaleController.getString(R.string.TranslatorLanguage_zu, null));
    }

    /**
     * Maps short language codes such as "en" or "haw" to the localized names fetched in the
     * constructor. Codes are two or three letters exactly as written in the put calls. Because the
     * field is public, callers read it directly.
     */
    public final ThemeKeyMap languages;

    /**
     * Picks one piece of text for the message using a strict priority order and returns null if
     * none applies. For example, a restricted message that also has a caption returns only the
     * restriction text. A message with an open transcription and a caption returns the
     * transcription.
     */
    public static CharSequence getMessageCaption(MessageObject message) {
        String restrictionReason = MessagesController.getInstance(message.currentAccount).getRestrictionReason(message.messageOwner.restriction_reason);
        // An empty or null restriction string counts as no restriction, so the check falls through
        // to the other sources.
        if (!TextUtils.isEmpty(restrictionReason)) {
            return restrictionReason;
        } else if (message.isVoiceTranscriptionOpen() && !VoiceTranscriptionUtils.shouldHideTranscription(message)) {
            return message.getVoiceTranscription();
        } else if (message.caption != null) {
            return message.caption;
        }
        return null;
    }

    /**
     * Builds text for messageObject, optionally prefixed by the author's name and a colon-newline.
     * The body is the restriction reason if one exists, else a formatted poll, else the caption,
     * else messageText. Unlike the static builders below, this method needs an instance because it
     * resolves users and chats through getMessagesController().
     */
    public final SpannableStringBuilder buildMessageWithSender(MessageObject messageObject, long currentUserId, boolean sender) {
        SpannableStringBuilder caption = new SpannableStringBuilder();

        if (sender) {
            long fromChatId = messageObject.getFromChatId();
            // No prefix is added when the author is the current user, so a user's own messages
            // start directly with the body.
            if (currentUserId != fromChatId) {
                // A positive id is looked up as a user and a negative id as a chat. An id of zero
                // matches neither branch and adds no prefix.
                if (fromChatId > 0) {
                    TLRPC.User user = getMessagesController().getUser(fromChatId);
                    if (user != null) {
                        // The first argument, 0, is passed as-is to getUserName along with the
                        // first and last names.
                        caption.append(UserObject.getUserName(0, user.first_name, user.last_name));
                        caption.append(":\n");
                    }
                } else if (fromChatId < 0) {
                    // Chat ids are stored negated in fromChatId, so the sign is flipped back
                    // before the lookup. For example, -123 looks up chat 123. If the user or chat
                    // is not cached, the prefix is skipped silently.
                    TLRPC.Chat chat = getMessagesController().getChat(-fromChatId);
                    if (chat != null) {
                        caption.append(chat.title).append(":\n");
                    }
                }
            }
        }

        // This check comes after the sender prefix, so a restricted message still shows who sent
        // it, followed only by the reason text.
        String restrictionReason = MessagesController.getInstance(messageObject.currentAccount).getRestrictionReason(messageObject.messageOwner.restriction_reason);
        if (!TextUtils.isEmpty(restrictionReason)) {
            caption.append(restrictionReason);
            return caption;
        }

        TLRPC.MessageMedia mediaMessage = messageObject.messageOwner.media;
        // A poll is flattened to lines. First the question, then a status line: final results when
        // closed, otherwise one of four labels chosen by quiz and public_voters. Then the vote
        // count, then one line per answer.
        if (mediaMessage instanceof TLRPC.TL_messageMediaPoll) {
            TLRPC.TL_messageMediaPoll poll = (TLRPC.TL_messageMediaPoll) mediaMessage;
            int totalVotes = poll.results.total_voters;
            caption.append(poll.poll.question.text).append("\n");
            if (poll.poll.closed) {
                caption.append(LocaleController.getString(R.string.FinalResults, null));
            } else {
                if (poll.poll.quiz) {
                    if (poll.poll.public_voters) {
                        caption.append(LocaleController.getString(R.string.QuizPoll, null));
                    } else {
                        caption.append(LocaleController.getString(R.string.AnonymousQuizPoll, null));
                    }
                } else {
                    if (poll.poll.public_voters) {
                        caption.append(LocaleController.getString(R.string.PublicPoll, null));
                    } else {
                        caption.append(LocaleController.getString(R.string.AnonymousPoll, null));
                    }
                }
            }
            caption.append("\n");

            // With zero voters the fixed "no votes" text is used instead of a plural form. For
            // example, total_voters 0 gives NoVotesQuiz or NoVotes, and 5 gives the plural string
            // for 5 in the "Answer" or "Vote" family.
            if (poll.poll.quiz) {
                caption.append(totalVotes == 0 ? LocaleController.getString(R.string.NoVotesQuiz, null) : LocaleController.getPluralString(totalVotes, "Answer")).append("\n");
            } else {
                caption.append(totalVotes == 0 ? LocaleController.getString(R.string.NoVotes, null) : LocaleController.getPluralString(totalVotes, "Vote")).append("\n");
            }

            // Counts and percentages are shown only when every answer has a matching result entry.
            // Answers and results are paired by index, so the size check keeps results.get(i) in
            // range for every i.
            if (poll.poll.answers.size() == poll.results.results.size()) {
                for (int i = 0; i < poll.poll.answers.size(); i++) {
                    int votes = poll.results.results.get(i).voters;
                    // share of all votes, in percent
                    int percent = androidx.car.app.utils.MiscUtils.shareOf(votes, totalVotes, 100.0f);
                    boolean chosen = poll.results.results.get(i).correct;
                    // Only in a quiz, an answer whose result has correct set gets the 0x2611
                    // marker. Every other answer gets the two-character marker in the else branch.
                    // Each line then reads as marker, answer text, ": ", votes, " (", percent,
                    // "%)".
                    if (poll.poll.quiz && chosen) {
                        caption.append((char) 0x2611);
                        caption.append(' ');
                    } else {
                        caption.append((char) 0xD83D);
                        caption.append((char) 0xDD18);
                        caption.append(' ');
                    }
                    caption.append(poll.poll.answers.get(i).text.text);
                    caption.append(": ");
                    caption.append(String.valueOf(votes));
                    caption.append(" (");
                    caption.append(String.valueOf(percent));
                    caption.append("%)\n");
                }
            } else {
                // When the lists differ in length, the method lists only the answer texts, each
                // with the same two-character marker and no counts. This avoids reading results by
                // an index that may not exist.
                for (int i = 0; i < poll.poll.answers.size(); i++) {
                    caption.append((char) 0xD83D);
                    caption.append((char) 0xDD18);
                    caption.append(' ');
                    caption.append(poll.poll.answers.get(i).text.text).append("\n");
                }
            }
        } else if (messageObject.caption != null) {
            caption.append(messageObject.caption);
        } else {
            caption.append(messageObject.messageText);
        }

        return caption;
    }

    /**
     * Shows a menu of eight copy actions for links that have already been collected. Does nothing
     * when the fragment has no parent activity to host a dialog or when links is empty. A click is
     * handled by a MessageLinkCopier built from this helper, the same link list and the fragment.
     */
    public final void showCopyLinksDialog(ArrayList links, org.telegram.ui.ActionBar.BaseFragment baseFragment) {
        if (baseFragment.getParentActivity() == null || links.isEmpty()) return;
        // The three trailing arguments false, false and null are passed unchanged to
        // createActionBar. The same actionBar object is passed twice to setTitleAndFlag.
        org.telegram.ui.ActionBar.ActionBarLayout2 actionBar = LayoutUtils.createActionBar(baseFragment.getParentActivity(), false, false, null);
        LayoutUtils.setTitleAndFlag(null, R.string.MessageLinkExtractor, actionBar, actionBar, false);
        CharSequence[] items = new CharSequence[]{
                LocaleController.getString(R.string.CopyAllLinks, null),
                LocaleController.getString(R.string.CopyTextLinks, null),
                LocaleController.getString(R.string.CopyBotButtonsLinks, null),
                LocaleController.getString(R.string.CopyTelegramLinks, null),
                LocaleController.getString(R.string.CopyUsernames, null),
                LocaleController.getString(R.string.CopyHashtags, null),
                LocaleController.getString(R.string.CopyEmails, null),
                LocaleController.getString(R.string.CopyPhoneNumbers, null)
        };
        // There is one icon per entry in items, in the same order, so both arrays keep eight
        // elements. Adding or removing a menu entry means changing both arrays together.
        int[] icons = new int[]{
                R.drawable.msg_copy,
                R.drawable.msg_copy,
                R.drawable.msg_copy,
                R.drawable.msg_copy,
                R.drawable.msg_copy,
                R.drawable.msg_copy,
                R.drawable.msg_copy,
                R.drawable.msg_copy
        };
        // The listener keeps a reference to links rather than a filtered subset. Each menu choice
        // is therefore applied to the same full list.
        MessageLinkCopier listener = new MessageLinkCopier(MessageTextHelper.this, links, baseFragment);
        actionBar.setItems(items, icons, listener);
        // The menu is shown only after items, icons and listener have all been set on actionBar.
        baseFragment.showDialog(actionBar);
    }

    /**
     * Returns the message body without a sender prefix, and returns an empty String when no text
     * source applies. The restriction reason is not consulted here, unlike in the two methods
     * above.
     */
    public static CharSequence getMessageTextOrEmpty(MessageObject messageObject) {
        SpannableStringBuilder caption = new SpannableStringBuilder();

        // Type 0 with a non-null raw message returns the prepared messageText right away, before
        // any media checks.
        if (messageObject.type == 0 && messageObject.messageOwner.message != null) {
            caption.append(messageObject.messageText);
            return caption;
        }

        TLRPC.MessageMedia mediaMessage = messageObject.messageOwner.media;
        // Poll formatting matches buildMessageWithSender in the status and count lines but differs
        // in the answer lines. Only correct quiz answers get a marker, 0x2713 followed by a space.
        // Other answers have no marker at all.
        if (mediaMessage instanceof TLRPC.TL_messageMediaPoll) {
            TLRPC.TL_messageMediaPoll poll = (TLRPC.TL_messageMediaPoll) mediaMessage;
            int totalVotes = poll.results.total_voters;

            caption.append(poll.poll.question.text).append("\n");
            if (poll.poll.closed) {
                caption.append(LocaleController.getString(R.string.FinalResults, null));
            } else {
                if (poll.poll.quiz) {
                    if (poll.poll.public_voters) {
                        caption.append(LocaleController.getString(R.string.QuizPoll, null));
                    } else {
                        caption.append(LocaleController.getString(R.string.AnonymousQuizPoll, null));
                    }
                } else {
                    if (poll.poll.public_voters) {
                        caption.append(LocaleController.getString(R.string.PublicPoll, null));
                    } else {
                        caption.append(LocaleController.getString(R.string.AnonymousPoll, null));
                    }
                }
            }
            caption.append("\n");

            if (poll.poll.quiz) {
                caption.append(totalVotes == 0 ? LocaleController.getString(R.string.NoVotesQuiz, null) :
                        LocaleController.getPluralString(totalVotes, "Answer")).append("\n");
            } else {
                caption.append(totalVotes == 0 ? LocaleController.getString(R.string.NoVotes, null) :
                        LocaleController.getPluralString(totalVotes, "Vote")).append("\n");
            }

            if (poll.poll.answers.size() == poll.results.results.size()) {
                for (int i = 0; i < poll.poll.answers.size(); i++) {
                    int votes = poll.results.results.get(i).voters;
                    // share of all votes, in percent
                    int percent = androidx.car.app.utils.MiscUtils.shareOf(votes, totalVotes, 100.0f);
                    boolean chosen = poll.results.results.get(i).correct;
                    if (poll.poll.quiz && chosen) {
                        caption.append((char) 0x2713).append(' ');
                    }
                    // Each answer line is built in a separate StringBuilder by appendCount and then
                    // finished with the percent and "%)". Only the finished String is appended to
                    // caption, followed by a newline.
                    StringBuilder line = new StringBuilder();
                    androidx.car.app.utils.MiscUtils.appendCount(line, poll.poll.answers.get(i).text.text, ": ", votes, " (");
                    caption.append(line.append(percent).append("%)").toString()).append("\n");
                }
            } else {
                // As in the other builders, mismatched list sizes drop counts and percentages and
                // print only the answer texts.
                for (int i = 0; i < poll.poll.answers.size(); i++) {
                    caption.append(poll.poll.answers.get(i).text.text).append("\n");
                }
            }

            return caption;
        }

        // Non-poll media with a raw message uses the caption when present, otherwise the raw
        // message string itself rather than messageText.
        if (mediaMessage != null && messageObject.messageOwner.message != null) {
            if (messageObject.caption != null) {
                caption.append(messageObject.caption);
                return caption;
            }

            caption.append(messageObject.messageOwner.message);
            return caption;
        }

        // Reached when there is no media, or when the raw message is null. For example, a type 0
        // message with a null raw message lands here and returns an empty String, not a builder.
        return "";
    }


    /**
     * Works like getMessageTextOrEmpty, with the same type-0 shortcut, poll layout and media
     * caption rule. It differs in one way: it never returns an empty String. Any case that method
     * sends to "" falls back to messageText here, and the result is always a
     * SpannableStringBuilder.
     */
    public static SpannableStringBuilder buildMessageText(MessageObject messageObject) {
        SpannableStringBuilder text = new SpannableStringBuilder();

        if (messageObject.type == 0 && messageObject.messageOwner.message != null) {
            text.append(messageObject.messageText);
            return text;
        }

        TLRPC.MessageMedia mediaMessage = messageObject.messageOwner.media;
        if (mediaMessage instanceof TLRPC.TL_messageMediaPoll) {
            TLRPC.TL_messageMediaPoll poll = (TLRPC.TL_messageMediaPoll) mediaMessage;
            int totalVotes = poll.results.total_voters;
            text.append(poll.poll.question.text)
                    .append("\n");
            if (poll.poll.closed) {
                text.append(LocaleController.getString(R.string.FinalResults, null));
            } else {
                if (poll.poll.quiz) {
                    if (poll.poll.public_voters) {
                        text.append(LocaleController.getString(R.string.QuizPoll, null));
                    } else {
                        text.append(LocaleController.getString(R.string.AnonymousQuizPoll, null));
                    }
                } else {
                    if (poll.poll.public_voters) {
                        text.append(LocaleController.getString(R.string.PublicPoll, null));
                    } else {
                        text.append(LocaleController.getString(R.string.AnonymousPoll, null));
                    }
                }
            }
            text.append("\n");
            if (poll.poll.quiz) {
                text.append(totalVotes == 0 ? LocaleController.getString(R.string.NoVotesQuiz, null) : LocaleController.getPluralString(totalVotes, "Answer"))
                        .append("\n");
            } else {
                text.append(totalVotes == 0 ? LocaleController.getString(R.string.NoVotes, null) : LocaleController.getPluralString(totalVotes, "Vote"))
                        .append("\n");
            }
            if (poll.poll.answers.size() == poll.results.results.size()) {
                for (int i = 0; i < poll.poll.answers.size(); i++) {
                    int votes = poll.results.results.get(i).voters;
                    // share of all votes, in percent
                    int percent = androidx.car.app.utils.MiscUtils.shareOf(votes, totalVotes, 100.0f);
                    boolean chosen = poll.results.results.get(i).correct;
                    // Only a quiz answer whose result has correct set gets the 0x2713 marker and a
                    // space. Non-quiz answers and other quiz answers start directly with their
                    // text.
                    if (poll.poll.quiz && chosen) {
                        text.append((char) 0x2713).append(' ');
                    }
                    // The line is assembled by appendCount and then completed with the percent and
                    // "%)", the same as in getMessageTextOrEmpty.
                    StringBuilder line = new StringBuilder();
                    androidx.car.app.utils.MiscUtils.appendCount(line, poll.poll.answers.get(i).text.text, ": ", votes, " (");
                    text.append(line.append(percent).append("%)").toString()).append("\n");
                }
            } else {
                for (int i = 0; i < poll.poll.answers.size(); i++) {
                    text.append(poll.poll.answers.get(i).text.text).append("\n");
                }
            }
        } else if (mediaMessage == null || messageObject.messageOwner.message == null) {
            text.append(messageObject.messageText);
        } else {
            // Media that has a raw message uses its caption first and the raw message string
            // second. This mirrors the non-poll media rule in getMessageTextOrEmpty.
            if (messageObject.caption != null) {
                text.append(messageObject.caption);
            } else {
                text.append(messageObject.messageOwner.message);
            }
        }

        return text;
    }

}
