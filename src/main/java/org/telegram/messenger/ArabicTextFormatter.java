/*
 * Rewrites chat message text into decorated variants picked by a numeric level. Levels up to 4
 * wrap the whole text in one style span and then rebuild the message-entity spans on top of it.
 * Higher levels split the text on single spaces and substitute or pad Arabic-script letters word
 * by word. applyMessageEntities turns a list of TLRPC entities into spans and is shared by both
 * span-producing paths, while stretchLetters and stretchWithFinalForms are per-word helpers for
 * two of the higher levels. applyStyleFromSettings is the entry point: it reads the chosen level
 * from AppPreferences on every call and returns the text untouched when the level is 0 or the text
 * is empty.
 */
package org.telegram.messenger;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AnimatedEmojiSpan;
import org.telegram.ui.Components.BlockQuoteSpans;
import org.telegram.ui.Components.StyleFlags;
import org.telegram.ui.Components.StyleSpan;
import org.telegram.ui.Components.URLSpanReplacement;
import org.telegram.ui.Components.URLSpanUserMention;

/**
 * Holds only static methods and no fields, so calls need no instance and keep no state between
 * them; the only shared inputs are the preference values read in applyStyleFromSettings.
 */
public abstract class ArabicTextFormatter {

    /**
     * Builds a new SpannableStringBuilder from the given text and sets one span per recognised
     * entity, using each entity's offset and length as indices into that text. Unknown entity
     * types are ignored. Both applyStyleLevel paths that keep spans end here, so offsets must line
     * up with the text passed in, not with any earlier form of it. The entity objects themselves
     * may be changed: lengths are clamped and mentions widened in place.
     */
    public static SpannableStringBuilder applyMessageEntities(SpannableString string, ArrayList<TLRPC.MessageEntity> entities) {
        // Spans are set on this builder, so the SpannableString passed in gets no new spans; the
        // builder starts with whatever spans the input already carried.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        // A null or empty list is not an error; the copy comes back with only the input's own
        // spans.
        if (entities == null || entities.isEmpty()) return spannableStringBuilder;
        // One try around the whole loop means a failure on any entity stops the rest; spans set
        // before the failure stay, and the partly styled builder is still returned below.
        try {
            for (int a = 0; a < entities.size(); a++) {
                TLRPC.MessageEntity entity = entities.get(a);
                // Entities that cannot start inside the text are dropped: with a 10-char text,
                // offset 10, offset -1 or length 0 are each skipped rather than clamped.
                if (entity.length <= 0 || entity.offset < 0 || entity.offset >= spannableStringBuilder.length()) {
                    continue;
                }
                // Clamps an overlong entity and writes the new length back into the entity object,
                // so the caller's list sees it; e.g. text length 10, offset 7, length 5 becomes
                // length 3.
                if (entity.offset + entity.length > spannableStringBuilder.length()) {
                    entity.length = spannableStringBuilder.length() - entity.offset;
                }
                // The input form of a mention carries the user id one level deeper, in
                // user_id.user_id, while the plain form below reads user_id directly.
                if (entity instanceof TLRPC.TL_inputMessageEntityMentionName) {
                    // Widens the mention by one char when a space follows it, so the span covers
                    // the space as well; e.g. "ab cd" with offset 0, length 2 finds a space at
                    // index 2 and becomes length 3. The bounds test keeps charAt from reading past
                    // the end.
                    if (entity.offset + entity.length < spannableStringBuilder.length() && spannableStringBuilder.charAt(entity.offset + entity.length) == ' ') {
                        entity.length++;
                    }
                    // The numeric id is turned into a String by concatenation with an empty
                    // literal; the other two constructor arguments are passed as they stand.
                    URLSpanUserMention mention = new URLSpanUserMention("" + ((TLRPC.TL_inputMessageEntityMentionName) entity).user_id.user_id, 3, null);
                    spannableStringBuilder.setSpan(mention, entity.offset, entity.offset + entity.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (entity instanceof TLRPC.TL_messageEntityMentionName) {
                    // Same one-space widening as for the input mention form, with the same bounds
                    // guard.
                    if (entity.offset + entity.length < spannableStringBuilder.length() && spannableStringBuilder.charAt(entity.offset + entity.length) == ' ') {
                        entity.length++;
                    }
                    URLSpanUserMention mention = new URLSpanUserMention("" + ((TLRPC.TL_messageEntityMentionName) entity).user_id, 3, null);
                    spannableStringBuilder.setSpan(mention, entity.offset, entity.offset + entity.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (entity instanceof TLRPC.TL_messageEntityCode) {
                    // Every style entity follows one pattern: a fresh StyleFlags with a single
                    // bit, wrapped in a StyleSpan and added with the final argument true. Code
                    // sets bit 4; bold, italic, strike, underline and spoiler below set 1, 2, 8,
                    // 0x10 and 0x100.
                    StyleFlags style = new StyleFlags(0);
                    style.flags |= 4;
                    StyleSpan span = new StyleSpan(style, 0);
                    MediaDataController.addStyleToText(span, entity.offset, entity.offset + entity.length, spannableStringBuilder, true);
                } else if (entity instanceof TLRPC.TL_messageEntityBlockquote) {
                    // Block quotes are handed to BlockQuoteSpans with the entity's collapsed flag
                    // instead of a span set here.
                    BlockQuoteSpans.applyQuote(spannableStringBuilder, entity.offset, entity.offset + entity.length, entity.collapsed);
                } else if (entity instanceof TLRPC.TL_messageEntityPre) {
                    // Start and end are taken after the clamp above, so subSequence stays inside
                    // the text; the CodeSpan receives the entity's language and the covered text
                    // as a String.
                    int s = entity.offset, e = entity.offset + entity.length;
                    spannableStringBuilder.setSpan(new CodeHighlighter.CodeSpan(true, entity.language, spannableStringBuilder.subSequence(s, e).toString()), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (entity instanceof TLRPC.TL_messageEntityBold) {
                    // Bold uses bit 1, the same bit applyStyleLevel sets for level 1, so a
                    // whole-text bold and a bold entity build the same kind of span.
                    StyleFlags style = new StyleFlags(0);
                    style.flags |= 1;
                    StyleSpan span = new StyleSpan(style, 0);
                    MediaDataController.addStyleToText(span, entity.offset, entity.offset + entity.length, spannableStringBuilder, true);
                } else if (entity instanceof TLRPC.TL_messageEntityItalic) {
                    // Italic uses bit 2, matching applyStyleLevel level 2.
                    StyleFlags style = new StyleFlags(0);
                    style.flags |= 2;
                    StyleSpan span = new StyleSpan(style, 0);
                    MediaDataController.addStyleToText(span, entity.offset, entity.offset + entity.length, spannableStringBuilder, true);
                } else if (entity instanceof TLRPC.TL_messageEntityStrike) {
                    // Strike uses bit 8, matching applyStyleLevel level 3.
                    StyleFlags style = new StyleFlags(0);
                    style.flags |= 8;
                    StyleSpan span = new StyleSpan(style, 0);
                    MediaDataController.addStyleToText(span, entity.offset, entity.offset + entity.length, spannableStringBuilder, true);
                } else if (entity instanceof TLRPC.TL_messageEntityUnderline) {
                    // Underline uses bit 0x10, matching applyStyleLevel level 4.
                    StyleFlags style = new StyleFlags(0);
                    style.flags |= 0x10;
                    StyleSpan span = new StyleSpan(style, 0);
                    MediaDataController.addStyleToText(span, entity.offset, entity.offset + entity.length, spannableStringBuilder, true);
                } else if (entity instanceof TLRPC.TL_messageEntityTextUrl) {
                    // A text link becomes a URLSpanReplacement over the covered range, carrying
                    // the entity's url.
                    URLSpanReplacement url = new URLSpanReplacement(entity.url, null);
                    spannableStringBuilder.setSpan(url, entity.offset, entity.offset + entity.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (entity instanceof TLRPC.TL_messageEntitySpoiler) {
                    // Spoiler uses bit 0x100, a bit that applyStyleLevel never sets on its own.
                    StyleFlags style = new StyleFlags(0);
                    style.flags |= 0x100;
                    StyleSpan span = new StyleSpan(style, 0);
                    MediaDataController.addStyleToText(span, entity.offset, entity.offset + entity.length, spannableStringBuilder, true);
                }  else if (entity instanceof TLRPC.TL_messageEntityCustomEmoji) {
                    TLRPC.TL_messageEntityCustomEmoji emoji = (TLRPC.TL_messageEntityCustomEmoji) entity;
                    AnimatedEmojiSpan span;
                    // A custom emoji is built from its document object when one is attached, and
                    // only otherwise from the bare document_id.
                    if (emoji.document != null) {
                        span = new AnimatedEmojiSpan(emoji.document, null);
                    } else {
                        span = new AnimatedEmojiSpan(emoji.document_id, null);
                    }
                    spannableStringBuilder.setSpan(span, entity.offset, entity.offset + entity.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, so callers always get a builder back and
            // never see the failure.
            FileLog.e(e);
        }
        // Returns the builder whether the loop finished or stopped early.
        return spannableStringBuilder;
    }

    /**
     * Picks one of two paths by level. Levels 4 and below return a span-carrying
     * SpannableStringBuilder. Level 5 returns a letter-substituted SpannableStringBuilder with
     * entities re-applied. Levels 6 to 13 return a plain String with no spans. Level 0 or below
     * takes the first path but sets no style bit.
     */
    public static CharSequence applyStyleLevel(int selectedLevel, CharSequence sourceText, boolean sentByPremium) {
        if (selectedLevel <= 4) { // 1 bold, 2 italic, 3 strikethrough, 4 underline
            // Entities are taken from the original text before it is flattened to a String, so
            // links, mentions and other entities can be laid back on afterwards.
            CharSequence[] message = new CharSequence[]{sourceText};
            ArrayList<TLRPC.MessageEntity> entities = MediaDataController.getInstance(UserConfig.selectedAccount)
                    .getEntities(message, true);
            sourceText = message[0];
            // toString drops every span of the input; the only styling on the result is the
            // whole-text span below plus the re-applied entities. The text is the one getEntities
            // left with its markers removed, so entity offsets fit.
            SpannableString underlined = new SpannableString(sourceText.toString());
            StyleFlags flag = new StyleFlags(0);
            // Levels map to the same bits applyMessageEntities uses: 1 gives 1, 2 gives 2, 3 gives
            // 8, 4 gives 0x10. Any other value leaves flags at 0.
            if (selectedLevel == 1)
                flag.flags |= 1;
            else if (selectedLevel == 2)
                flag.flags |= 2;
            else if (selectedLevel == 3)
                flag.flags |= 8;
            else if (selectedLevel == 4)
                flag.flags |= 0x10;
            final StyleSpan span = new StyleSpan(flag, 0);
            // The span runs from 0 to the full source length, and sentByPremium is passed through
            // here, whereas applyMessageEntities always passes true.
            MediaDataController.addStyleToText(span, 0, sourceText.length(), underlined, sentByPremium);
            // Entity spans go on after the whole-text style, so they are added on top of it.
            return applyMessageEntities(underlined, entities);
        } else {
            // Shifts the level into the switch range: level 5 gives 1, level 6 gives 2, level 13
            // gives 9. Levels above 13 reach the loop below but match no case.
            int postStyleLevel = selectedLevel - 4;
            // The span check below only happens when the input actually carries spans. A plain
            // String input always proceeds to the rewrite.
            if (sourceText instanceof Spannable) {
                Spannable spannable = (Spannable) sourceText;
                // Collects every CharacterStyle over the whole text, so a single span anywhere
                // counts.
                CharacterStyle[] characterStyles = spannable.getSpans(0, sourceText.length(), CharacterStyle.class);
                if (postStyleLevel > 1) { // leave text that carries other spans untouched
                    // Counts how many of the collected spans are DecorationSpan instances.
                    int b = 0;
                    for (CharacterStyle characterStyle : characterStyles) {
                        if (characterStyle instanceof DecorationSpan) {
                            b++;
                        }
                    }
                    // Bails out when any span is not a DecorationSpan: 3 spans with 2
                    // DecorationSpans give b = 2, which is not 3, so the input is returned as is.
                    // No spans at all lets the rewrite go on. Level 5 (postStyleLevel 1) never
                    // runs this check.
                    if (characterStyles.length > 0 && b != characterStyles.length) {
                        return sourceText;
                    }
                }
            }
            // Splits on single spaces only. Consecutive spaces yield empty parts that the loops
            // leave empty and the join restores, but String.split drops trailing empty strings, so
            // trailing spaces are not rebuilt. Newlines and tabs stay inside a part.
            String[] parts = sourceText.toString().split(" ");
            // Level 5 replaces chars one for one, so every part keeps its length and entity
            // offsets taken from the text without markers still match the rewritten one.
            if (postStyleLevel == 1) {
                // Entities are read from the original text, the same way as on the span-only path,
                // and the parts are split again from the text left with its markers removed.
                CharSequence[] message = new CharSequence[]{sourceText};
                ArrayList<TLRPC.MessageEntity> entities = MediaDataController.getInstance(UserConfig.selectedAccount)
                        .getEntities(message, true);
                parts = message[0].toString().split(" ");
                for (int p2 = 0; p2 < parts.length; p2++) {
                    String part2 = parts[p2];
                    // endingSkip marks where the word's final letter sits, counted from the end: 1
                    // means the last char, 2 means the char before a trailing punctuation mark.
                    int endingSkip2 = 1;
                    // Checks only the last char against Arabic question mark U+061F, Arabic comma
                    // U+060C and ASCII punctuation; "ab?!" skips only the "!", so the "?" is
                    // treated as the final letter.
                    if (part2.endsWith("\u061f") || part2.endsWith("\u060c") || part2.endsWith("?") || part2.endsWith(",") || part2.endsWith(":") ||
                            part2.endsWith("(") || part2.endsWith(")") || part2.endsWith("!") || part2.endsWith(";") || part2.endsWith("[") ||
                            part2.endsWith("]") || part2.endsWith("}") || part2.endsWith("{") || part2.endsWith(".")) {
                        // With punctuation, the char at length-2 becomes the final letter. A
                        // one-char part such as "?" gives index -1, so no char ever takes the
                        // final branch.
                        endingSkip2 = 2;
                    }
                    StringBuilder out = new StringBuilder();
                    for (int i = 0; i < part2.length(); i++) { // char by char
                        char satr = part2.charAt(i);
                        // For a 4-char word with no punctuation, index 3 takes this branch; for
                        // the same word followed by "?" (5 chars), index 3 still does, and the "?"
                        // at index 4 falls to the non-final branch, where it is copied unchanged.
                        if (i == part2.length() - endingSkip2) { // last letter
                            // The final letter has three substitutions: U+06CC becomes U+06D2,
                            // U+06A9 becomes U+06AA, and U+0647 becomes U+06C1. Anything else is
                            // copied.
                            if (satr == '\u06cc') {
                                out.append("\u06d2");
                            } else if (satr == '\u06a9') {
                                out.append("\u06aa");
                            } else if (satr == '\u0647') {
                                out.append("\u06c1");
                            } else {
                                out.append(satr);
                            }
                        } else {
                            // Outside the final position, only U+06A9 is replaced, again by
                            // U+06AA.
                            if (satr == '\u06a9') {
                                out.append("\u06aa");
                            } else {
                                out.append(satr);
                            }
                        }
                    }
                    parts[p2] = out.toString();
                }
                // The join puts back the single spaces removed by split. The total length matches
                // the split text minus any trailing spaces that split dropped.
                String joined = TextUtils.join(" ", parts);
                SpannableString entityStyled = new SpannableString(joined);
                // The rewritten text gets the original entities, as a SpannableStringBuilder.
                return applyMessageEntities(entityStyled, entities);
            }
            // Levels 6 to 13 rewrite each part in place. These cases change word lengths, so
            // entities are not re-applied and the result carries no spans.
            for (int p = 0; p < parts.length; p++) {
                String part = parts[p];
                // Same final-letter rule as the level 5 loop, computed per part.
                int endingSkip = 1;
                if (part.endsWith("\u061f") || part.endsWith("\u060c") || part.endsWith("?") || part.endsWith(",") || part.endsWith(":") ||
                        part.endsWith("(") || part.endsWith(")") || part.endsWith("!") || part.endsWith(";") || part.endsWith("[") ||
                        part.endsWith("]") || part.endsWith("}") || part.endsWith("{") || part.endsWith(".")) {
                    endingSkip = 2;
                }

                switch (postStyleLevel) {
                    case 2: {
                        // Level 6 only pads non-final letters with U+0640; the final letter is
                        // left alone.
                        parts[p] = stretchLetters(part);
                        break;
                    }
                    case 3: {
                        // Level 7 pads like level 6 and also remaps a final U+06CC or U+06A9.
                        parts[p] = stretchWithFinalForms(part);
                        break;
                    }
                    case 4: {
                        // Level 8 builds a new word per part, wrapping listed non-final letters in
                        // combining marks and U+0640 padding.
                        StringBuilder out = new StringBuilder();
                        for (int i = 0; i < part.length(); i++) { // char by char
                            char satr = part.charAt(i);
                            // A final U+06CC becomes U+06D2, and a final U+06A9 becomes U+06AA set
                            // between two U+0344 marks; other final letters are copied.
                            if (i == part.length() - endingSkip) { // last letter
                                if (satr == '\u06cc') {
                                    out.append("\u06d2");
                                } else if (satr == '\u06a9') {
                                    out.append("\u0344\u06aa\u0344");
                                } else {
                                    out.append(satr);
                                }
                            } else {
                                // U+06CC uses U+0311 marks, giving 8 chars; every other listed
                                // letter below uses U+0344 and gives 7 chars.
                                if (satr == '\u06cc') {
                                    out.append("\u06cc\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0644') {
                                    // Each listed letter becomes mark, letter, mark, U+0640, mark,
                                    // U+0640, mark; a 3-letter word with two listed non-final
                                    // letters grows from 3 to 7+7+1 = 15 chars.
                                    out.append("\u0344\u0644\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0636') {
                                    out.append("\u0344\u0636\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u062b') {
                                    out.append("\u0344\u062b\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0642') {
                                    out.append("\u0344\u0642\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0641') {
                                    out.append("\u0344\u0641\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u063a') {
                                    out.append("\u0344\u063a\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0639') {
                                    out.append("\u0344\u0639\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u062e') {
                                    out.append("\u0344\u062e\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u062c') {
                                    out.append("\u0344\u062c\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0686') {
                                    out.append("\u0344\u0686\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0628') {
                                    out.append("\u0344\u0628\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0633') {
                                    out.append("\u0344\u0633\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u06a9') {
                                    // U+06A9 is written as U+06AA inside the pattern, the same
                                    // swap used in the final position.
                                    out.append("\u0344\u06aa\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u06af') {
                                    out.append("\u0344\u06af\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u067e') {
                                    out.append("\u0344\u067e\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0645') {
                                    out.append("\u0344\u0645\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u062a') {
                                    out.append("\u0344\u062a\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0634') {
                                    out.append("\u0344\u0634\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0646') {
                                    out.append("\u0344\u0646\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0637') {
                                    out.append("\u0344\u0637\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u062d') {
                                    out.append("\u0344\u062d\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0638') {
                                    out.append("\u0344\u0638\u0344\u0640\u0344\u0640\u0344");
                                } else if (satr == '\u0635') {
                                    out.append("\u0344\u0635\u0344\u0640\u0344\u0640\u0344");
                                } else
                                    out.append(satr);
                            }
                        }
                        parts[p] = out.toString();
                    }
                    break;
                    case 5: {
                        // Level 9 wraps listed non-final letters in pairs of U+0336 overlay marks
                        // with two U+0640 paddings.
                        StringBuilder out = new StringBuilder();
                        for (int i = 0; i < part.length(); i++) { // char by char
                            char satr = part.charAt(i);
                            if (i == part.length() - endingSkip) { // last letter
                                // Only U+06CC (to U+06D2) and U+06A9 (to U+06AA) change in the
                                // final position; the other listed letters map to themselves, the
                                // same result as the closing else.
                                if (satr == '\u06cc') {
                                    out.append("\u06d2");
                                } else if (satr == '\u06a9') {
                                    out.append("\u06aa");
                                } else if (satr == '\u0636') {
                                    out.append("\u0636");
                                } else if (satr == '\u062b') {
                                    out.append("\u062b");
                                } else if (satr == '\u0642') {
                                    out.append("\u0642");
                                } else if (satr == '\u0641') {
                                    out.append("\u0641");
                                } else if (satr == '\u063a') {
                                    out.append("\u063a");
                                } else if (satr == '\u0639') {
                                    out.append("\u0639");
                                } else if (satr == '\u062e') {
                                    out.append("\u062e");
                                } else if (satr == '\u062c') {
                                    out.append("\u062c");
                                } else if (satr == '\u0686') {
                                    out.append("\u0686");
                                } else if (satr == '\u0628') {
                                    out.append("\u0628");
                                } else if (satr == '\u0633') {
                                    out.append("\u0633");
                                } else if (satr == '\u06af') {
                                    out.append("\u06af");
                                } else if (satr == '\u067e') {
                                    out.append("\u067e");
                                } else if (satr == '\u0645') {
                                    out.append("\u0645");
                                } else if (satr == '\u062a') {
                                    out.append("\u062a");
                                } else if (satr == '\u0634') {
                                    out.append("\u0634");
                                } else if (satr == '\u0646') {
                                    out.append("\u0646");
                                } else if (satr == '\u0637') {
                                    out.append("\u0637");
                                } else if (satr == '\u062d') {
                                    out.append("\u062d");
                                } else if (satr == '\u0638') {
                                    out.append("\u0638");
                                } else if (satr == '\u0635') {
                                    out.append("\u0635");
                                } else
                                    out.append(satr);
                            } else {
                                if (satr == '\u06cc') {
                                    // Each listed letter becomes 11 chars: two marks, the letter,
                                    // two marks, U+0640, two marks, U+0640, two marks.
                                    out.append("\u0336\u0336\u06cc\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0644') {
                                    out.append("\u0336\u0336\u0644\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0636') {
                                    out.append("\u0336\u0336\u0636\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u062b') {
                                    out.append("\u0336\u0336\u062b\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0642') {
                                    out.append("\u0336\u0336\u0642\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0641') {
                                    out.append("\u0336\u0336\u0641\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u063a') {
                                    out.append("\u0336\u0336\u063a\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0639') {
                                    out.append("\u0336\u0336\u0639\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u062e') {
                                    out.append("\u0336\u0336\u062e\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u062c') {
                                    out.append("\u0336\u0336\u062c\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0686') {
                                    out.append("\u0336\u0336\u0686\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0628') {
                                    out.append("\u0336\u0336\u0628\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0633') {
                                    out.append("\u0336\u0336\u0633\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u06a9') {
                                    // U+06A9 appears as U+06AA inside the overlay pattern.
                                    out.append("\u0336\u0336\u06aa\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u06af') {
                                    out.append("\u0336\u0336\u06af\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u067e') {
                                    out.append("\u0336\u0336\u067e\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0645') {
                                    out.append("\u0336\u0336\u0645\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u062a') {
                                    out.append("\u0336\u0336\u062a\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0634') {
                                    out.append("\u0336\u0336\u0634\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0646') {
                                    out.append("\u0336\u0336\u0646\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0637') {
                                    out.append("\u0336\u0336\u0637\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u062d') {
                                    out.append("\u0336\u0336\u062d\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0638') {
                                    out.append("\u0336\u0336\u0638\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else if (satr == '\u0635') {
                                    out.append("\u0336\u0336\u0635\u0336\u0336\u0640\u0336\u0336\u0640\u0336\u0336");
                                } else
                                    out.append(satr);
                            }
                        }
                        parts[p] = out.toString();
                    }
                    break;
                    case 6: {
                        // Level 10 uses the same 11-char layout as level 9 but with U+0305
                        // overline marks.
                        StringBuilder out = new StringBuilder();
                        for (int i = 0; i < part.length(); i++) { // char by char
                            char satr = part.charAt(i);
                            if (i == part.length() - endingSkip) { // last letter
                                if (satr == '\u06cc') {
                                    out.append("\u06d2");
                                } else if (satr == '\u06a9') {
                                    // Unlike level 9, a final U+06A9 also gets marks: U+06AA
                                    // between two pairs of U+0305, 5 chars in all.
                                    out.append("\u0305\u0305\u06aa\u0305\u0305");
                                } else {
                                    out.append(satr);
                                }
                            } else {
                                if (satr == '\u06cc') {
                                    // Each listed non-final letter becomes 11 chars: pairs of
                                    // U+0305 around the letter and around two U+0640 paddings.
                                    out.append("\u0305\u0305\u06cc\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0644') {
                                    out.append("\u0305\u0305\u0644\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0636') {
                                    out.append("\u0305\u0305\u0636\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u062b') {
                                    out.append("\u0305\u0305\u062b\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0642') {
                                    out.append("\u0305\u0305\u0642\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0641') {
                                    out.append("\u0305\u0305\u0641\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u063a') {
                                    out.append("\u0305\u0305\u063a\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0639') {
                                    out.append("\u0305\u0305\u0639\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u062e') {
                                    out.append("\u0305\u0305\u062e\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u062c') {
                                    out.append("\u0305\u0305\u062c\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0686') {
                                    out.append("\u0305\u0305\u0686\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0628') {
                                    out.append("\u0305\u0305\u0628\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0633') {
                                    out.append("\u0305\u0305\u0633\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u06a9') {
                                    out.append("\u0305\u0305\u06aa\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u06af') {
                                    out.append("\u0305\u0305\u06af\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u067e') {
                                    out.append("\u0305\u0305\u067e\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0645') {
                                    out.append("\u0305\u0305\u0645\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u062a') {
                                    out.append("\u0305\u0305\u062a\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0634') {
                                    out.append("\u0305\u0305\u0634\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0646') {
                                    out.append("\u0305\u0305\u0646\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0637') {
                                    out.append("\u0305\u0305\u0637\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u062d') {
                                    out.append("\u0305\u0305\u062d\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0638') {
                                    out.append("\u0305\u0305\u0638\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else if (satr == '\u0635') {
                                    out.append("\u0305\u0305\u0635\u0305\u0305\u0640\u0305\u0305\u0640\u0305\u0305");
                                } else
                                    out.append(satr);
                            }
                        }
                        parts[p] = out.toString();
                    }
                    break;
                    case 7: {
                        // Level 11 uses single U+0311 marks around letters and doubled ones before
                        // each padding.
                        StringBuilder out = new StringBuilder();
                        for (int i = 0; i < part.length(); i++) { // char by char
                            char satr = part.charAt(i);
                            if (i == part.length() - endingSkip) { // last letter
                                if (satr == '\u06cc') {
                                    // A final U+06CC becomes 4 chars (U+06D2 between U+0311 marks,
                                    // then U+0650), and a final U+06A9 becomes 3 chars (U+06AA
                                    // between two U+0311).
                                    out.append("\u0311\u06d2\u0311\u0650");
                                } else if (satr == '\u06a9') {
                                    out.append("\u0311\u06aa\u0311");
                                } else {
                                    out.append(satr);
                                }
                            } else {
                                if (satr == '\u06cc') {
                                    // Each listed non-final letter becomes 9 chars: mark, letter,
                                    // two marks, U+0640, two marks, U+0640, mark.
                                    out.append("\u0311\u06cc\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0644') {
                                    out.append("\u0311\u0644\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0636') {
                                    out.append("\u0311\u0636\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u062b') {
                                    out.append("\u0311\u062b\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0642') {
                                    out.append("\u0311\u0642\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0641') {
                                    out.append("\u0311\u0641\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u063a') {
                                    out.append("\u0311\u063a\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0639') {
                                    out.append("\u0311\u0639\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u062e') {
                                    out.append("\u0311\u062e\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u062c') {
                                    out.append("\u0311\u062c\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0686') {
                                    out.append("\u0311\u0686\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0628') {
                                    out.append("\u0311\u0628\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0633') {
                                    out.append("\u0311\u0633\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u06a9') {
                                    out.append("\u0311\u06aa\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u06af') {
                                    out.append("\u0311\u06af\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u067e') {
                                    out.append("\u0311\u067e\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0645') {
                                    out.append("\u0311\u0645\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u062a') {
                                    out.append("\u0311\u062a\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0634') {
                                    out.append("\u0311\u0634\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0646') {
                                    out.append("\u0311\u0646\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0637') {
                                    out.append("\u0311\u0637\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u062d') {
                                    out.append("\u0311\u062d\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0638') {
                                    out.append("\u0311\u0638\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else if (satr == '\u0635') {
                                    out.append("\u0311\u0635\u0311\u0311\u0640\u0311\u0311\u0640\u0311");
                                } else
                                    out.append(satr);
                            }
                        }
                        parts[p] = out.toString();
                    }
                    break;
                    case 8: {
                        // Level 12 swaps non-final letters one for one through a fixed table, so
                        // those words keep their length. Only a final U+06CC grows, becoming 4
                        // chars.
                        StringBuilder out = new StringBuilder();
                        for (int i = 0; i < part.length(); i++) { // char by char
                            char satr = part.charAt(i);
                            if (i == part.length() - endingSkip) { // last letter
                                if (satr == '\u06cc') {
                                    // A final U+06CC becomes two U+0640 paddings, U+06D2 and
                                    // U+0650; a final U+06A9 becomes U+06AA.
                                    out.append("\u0640\u0640\u06d2\u0650");
                                } else if (satr == '\u06a9') {
                                    out.append("\u06aa");
                                } else {
                                    out.append(satr);
                                }
                            } else {
                                // Many entries map a letter to itself, which gives the same output
                                // as the closing else; only the entries with a different
                                // right-hand code point change the text.
                                if (satr == '\u0622') {
                                    out.append("\u0622");
                                } else if (satr == '\u0627') {
                                    out.append("\u0627");
                                } else if (satr == '\u0623') {
                                    out.append("\u0623");
                                } else if (satr == '\u0625') {
                                    out.append("\u0625");
                                } else if (satr == '\u0636') {
                                    // Non-final U+0636 becomes U+06FB; the other changed entries
                                    // below swap to the code point shown in the same way.
                                    out.append("\u06fb");
                                } else if (satr == '\u0630') {
                                    out.append("\u0630");
                                } else if (satr == '\u0632') {
                                    out.append("\u0632");
                                } else if (satr == '\u0698') {
                                    out.append("\u0698");
                                } else if (satr == '\u0642') {
                                    out.append("\u0642");
                                } else if (satr == '\u0641') {
                                    out.append("\u06a3");
                                } else if (satr == '\u063a') {
                                    out.append("\u063a");
                                } else if (satr == '\u0639') {
                                    out.append("\u0639");
                                } else if (satr == '\u062e') {
                                    out.append("\u062e");
                                } else if (satr == '\u062c') {
                                    out.append("\u0684");
                                } else if (satr == '\u0686') {
                                    out.append("\u0686");
                                } else if (satr == '\u062f') {
                                    out.append("\u062f");
                                } else if (satr == '\u0628') {
                                    out.append("\u0628");
                                } else if (satr == '\u0644') {
                                    out.append("\u076a");
                                } else if (satr == '\u06cc') {
                                    out.append("\u06cc");
                                } else if (satr == '\u0633') {
                                    out.append("\u0633");
                                } else if (satr == '\u06a9') {
                                    out.append("\u06a9");
                                } else if (satr == '\u06af') {
                                    out.append("\u06b3");
                                } else if (satr == '\u067e') {
                                    out.append("\u0680");
                                } else if (satr == '\u0631') {
                                    out.append("\u0694");
                                } else if (satr == '\u0648') {
                                    out.append("\u06c5");
                                } else if (satr == '\u0645') {
                                    out.append("\u0766");
                                } else if (satr == '\u062a') {
                                    out.append("\u067c");
                                } else if (satr == '\u0647') {
                                    out.append("\u0647");
                                } else if (satr == '\u0634') {
                                    out.append("\u06fa");
                                } else if (satr == '\u0646') {
                                    out.append("\u0767");
                                } else if (satr == '\u0637') {
                                    out.append("\u0637");
                                } else if (satr == '\u062d') {
                                    out.append("\u0681");
                                } else if (satr == '\u062b') {
                                    out.append("\u062b");
                                } else if (satr == '\u0638') {
                                    out.append("\u0638");
                                } else {
                                    out.append(satr);
                                }
                            }
                        }
                        parts[p] = out.toString();
                    }
                    break;
                    case 9: {
                        // Level 13 makes one-for-one swaps like level 5, plus a choice for final
                        // U+06CC that depends on the letter before it.
                        StringBuilder out = new StringBuilder();
                        // The ASCII digit '0' seeds prevChar and matches none of the six code
                        // points tested below, so a final U+06CC at index 0 always takes U+06D2.
                        char prevChar = '0';
                        for (int i = 0; i < part.length(); i++) { // char by char
                            char satr = part.charAt(i);
                            if (i == part.length() - endingSkip) { // last letter
                                if (satr == '\u06cc') {
                                    // If the preceding char is one of U+0627, U+062F, U+0630,
                                    // U+0631, U+0632 or U+0648, a final U+06CC becomes U+06CD;
                                    // after any other char it becomes U+06D2. For example, U+0631
                                    // followed by U+06CC gives U+08AA then U+06CD.
                                    if (prevChar == '\u0627' || prevChar == '\u062f' || prevChar == '\u0630' || prevChar == '\u0631' || prevChar == '\u0632' || prevChar == '\u0648') {
                                        out.append("\u06cd");
                                    } else {
                                        out.append("\u06d2");
                                    }

                                } else if (satr == '\u06a9') {
                                    // Other final swaps are U+06A9 to U+06AA, U+0631 to U+08AA and
                                    // U+0647 to U+06C1.
                                    out.append("\u06aa");
                                } else if (satr == '\u0631') {
                                    out.append("\u08aa");
                                } else if (satr == '\u0647') {
                                    out.append("\u06c1");
                                } else {
                                    out.append(satr);
                                }
                            } else {
                                // In non-final positions, U+06A9 becomes U+06AA and U+0631 becomes
                                // U+08AA; nothing else changes.
                                if (satr == '\u06a9') {
                                    out.append("\u06aa");
                                } else if (satr == '\u0631') {
                                    out.append("\u08aa");
                                } else {
                                    out.append(satr);
                                }
                            }
                            prevChar = satr;
                        }
                        parts[p] = out.toString();
                    }
                    break;
                }
            }
            // Returns a plain String, dropping all spans. For levels above 13 no case runs, so
            // this is just the parts rejoined, minus any trailing spaces.
            return TextUtils.join(" ", parts);
        }
    }

    /**
     * Appends two U+0640 paddings after each listed letter that is not the word's final letter,
     * and swaps U+06A9 to U+06AA. The final letter is copied as is. Used by level 6, and takes one
     * space-free word.
     */
    public static String stretchLetters(String part) {
        // Same final-letter rule as applyStyleLevel: one trailing punctuation char moves the final
        // position one step left.
        int endingSkip = 1;
        if (part.endsWith("\u061f") || part.endsWith("\u060c") || part.endsWith("?") || part.endsWith(",") || part.endsWith(":") || part.endsWith("(") ||
                part.endsWith(")") || part.endsWith("!") || part.endsWith(";") || part.endsWith("[") || part.endsWith("]") ||
                part.endsWith("}") || part.endsWith("{") || part.endsWith(".")) {
            endingSkip = 2;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < part.length(); i++) { // char by char
            char satr = part.charAt(i);
            if (i == part.length() - endingSkip) { // last letter
                // The final letter is never padded, so no padding is added at the end of the word.
                out.append(satr);
            } else {
                // For a 3-char word whose three letters are all listed, the first two become 3
                // chars each and the last stays 1, giving 7 chars.
                if (satr == '\u06cc') {
                    out.append("\u06cc\u0640\u0640");
                } else if (satr == '\u0644') {
                    out.append("\u0644\u0640\u0640");
                } else if (satr == '\u0636') {
                    out.append("\u0636\u0640\u0640");
                } else if (satr == '\u062b') {
                    out.append("\u062b\u0640\u0640");
                } else if (satr == '\u0642') {
                    out.append("\u0642\u0640\u0640");
                } else if (satr == '\u0641') {
                    out.append("\u0641\u0640\u0640");
                } else if (satr == '\u063a') {
                    out.append("\u063a\u0640\u0640");
                } else if (satr == '\u0639') {
                    out.append("\u0639\u0640\u0640");
                } else if (satr == '\u062e') {
                    out.append("\u062e\u0640\u0640");
                } else if (satr == '\u062c') {
                    out.append("\u062c\u0640\u0640");
                } else if (satr == '\u0686') {
                    out.append("\u0686\u0640\u0640");
                } else if (satr == '\u0628') {
                    out.append("\u0628\u0640\u0640");
                } else if (satr == '\u0633') {
                    out.append("\u0633\u0640\u0640");
                } else if (satr == '\u06a9') {
                    out.append("\u06aa\u0640\u0640");
                } else if (satr == '\u06af') {
                    out.append("\u06af\u0640\u0640");
                } else if (satr == '\u067e') {
                    out.append("\u067e\u0640\u0640");
                } else if (satr == '\u0645') {
                    out.append("\u0645\u0640\u0640");
                } else if (satr == '\u062a') {
                    out.append("\u062a\u0640\u0640");
                } else if (satr == '\u0634') {
                    out.append("\u0634\u0640\u0640");
                } else if (satr == '\u0646') {
                    out.append("\u0646\u0640\u0640");
                } else if (satr == '\u0637') {
                    out.append("\u0637\u0640\u0640");
                } else if (satr == '\u062d') {
                    out.append("\u062d\u0640\u0640");
                } else if (satr == '\u0638') {
                    out.append("\u0638\u0640\u0640");
                } else if (satr == '\u0635') {
                    out.append("\u0635\u0640\u0640");
                } else
                    out.append(satr);
            }
        }
        return out.toString();
    }

    /**
     * Pads non-final letters exactly like stretchLetters. It also replaces a final U+06CC with
     * U+06D2 and a final U+06A9 with U+06AA. Used by level 7.
     */
    public static String stretchWithFinalForms(String part) {
        // Same trailing-punctuation rule for locating the final letter.
        int endingSkip = 1;
        if (part.endsWith("\u061f") || part.endsWith("\u060c") || part.endsWith("?") || part.endsWith(",") || part.endsWith(":") || part.endsWith("(") ||
                part.endsWith(")") || part.endsWith("!") || part.endsWith(";") || part.endsWith("[") || part.endsWith("]") ||
                part.endsWith("}") || part.endsWith("{") || part.endsWith(".")) {
            endingSkip = 2;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < part.length(); i++) { // char by char
            char satr = part.charAt(i);
            if (i == part.length() - endingSkip) { // last letter
                // Only these two final letters change; every other final char, including the one
                // before trailing punctuation, is copied.
                if (satr == '\u06cc') {
                    out.append("\u06d2");
                } else if (satr == '\u06a9') {
                    out.append("\u06aa");
                } else {
                    out.append(satr);
                }
            } else {
                // This non-final table is the same as the one in stretchLetters, so a change to
                // one should be matched in the other to keep levels 6 and 7 consistent.
                if (satr == '\u06cc') {
                    out.append("\u06cc\u0640\u0640");
                } else if (satr == '\u0644') {
                    out.append("\u0644\u0640\u0640");
                } else if (satr == '\u0636') {
                    out.append("\u0636\u0640\u0640");
                } else if (satr == '\u062b') {
                    out.append("\u062b\u0640\u0640");
                } else if (satr == '\u0642') {
                    out.append("\u0642\u0640\u0640");
                } else if (satr == '\u0641') {
                    out.append("\u0641\u0640\u0640");
                } else if (satr == '\u063a') {
                    out.append("\u063a\u0640\u0640");
                } else if (satr == '\u0639') {
                    out.append("\u0639\u0640\u0640");
                } else if (satr == '\u062e') {
                    out.append("\u062e\u0640\u0640");
                } else if (satr == '\u062c') {
                    out.append("\u062c\u0640\u0640");
                } else if (satr == '\u0686') {
                    out.append("\u0686\u0640\u0640");
                } else if (satr == '\u0628') {
                    out.append("\u0628\u0640\u0640");
                } else if (satr == '\u0633') {
                    out.append("\u0633\u0640\u0640");
                } else if (satr == '\u06a9') {
                    out.append("\u06aa\u0640\u0640");
                } else if (satr == '\u06af') {
                    out.append("\u06af\u0640\u0640");
                } else if (satr == '\u067e') {
                    out.append("\u067e\u0640\u0640");
                } else if (satr == '\u0645') {
                    out.append("\u0645\u0640\u0640");
                } else if (satr == '\u062a') {
                    out.append("\u062a\u0640\u0640");
                } else if (satr == '\u0634') {
                    out.append("\u0634\u0640\u0640");
                } else if (satr == '\u0646') {
                    out.append("\u0646\u0640\u0640");
                } else if (satr == '\u0637') {
                    out.append("\u0637\u0640\u0640");
                } else if (satr == '\u062d') {
                    out.append("\u062d\u0640\u0640");
                } else if (satr == '\u0638') {
                    out.append("\u0638\u0640\u0640");
                } else if (satr == '\u0635') {
                    out.append("\u0635\u0640\u0640");
                } else
                    out.append(satr);
            }
        }
        return out.toString();
    }

    /**
     * Entry point: applies the level stored in AppPreferences.messageBeautifier to the text,
     * passing sentByPremium through to applyStyleLevel. It returns the input object itself
     * whenever no style is applied.
     */
    public static CharSequence applyStyleFromSettings(CharSequence text, boolean sentByPremium) {
        // TextUtils.isEmpty is true for null as well as for zero length, so both return the input
        // unchanged.
        if (!TextUtils.isEmpty(text)) {
            // Read on every call, so a changed setting takes effect on the next message without
            // any refresh.
            int selectedStyle = AppPreferences.messageBeautifier;
            // 0 disables styling. Any other value, including ones above 13, is passed on as the
            // level.
            if (selectedStyle != 0) {
                // The whitespace-stripped copy is used only for the emoji count below; the styling
                // works on the original text.
                SpannableString spannable = new SpannableString(text.toString().replaceAll("\\s+", ""));
                // span-only levels skip emoji-only text when the setting asks for it
                if (selectedStyle < 5 && ChatPreferences.skipEmojiOnlyMessages && Emoji.countEmojiOnly(spannable) > 0)
                    return text;
                // Passes the original text, with its spans, so the Spannable check in
                // applyStyleLevel can still see them.
                return applyStyleLevel(selectedStyle, text, sentByPremium);
            }
        }
        // Reached for empty text or level 0, returning the same object that came in.
        return text;
    }

}
