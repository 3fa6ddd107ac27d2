/*
 * What a message cell asks of the screen that shows it: whether a menu may be shown for its
 * content, and the taps it reports. Each answer defaults to doing nothing.
 */
package org.telegram.ui.Cells;

import android.graphics.RectF;
import android.text.style.CharacterStyle;
import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.ButtonState;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.TextSelection;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;

/**
 * Every method has a default, so an implementer overrides only the events it handles. The rest do
 * nothing, and queries answer false, null or 0, which turns menus, actions and highlights off.
 */
public interface MessageCellDelegate {

    /**
     * False by default, so no menu is offered unless the screen opts in.
     */
    default boolean canShowMenu(LinkHandler cell) {
        return false;
    }

    default void showDocumentMenu(LinkHandler cell, TLRPC.Document document, View anchor) {
    }

    /**
     * Answers false by default; a screen that lets the cell act must override it.
     */
    default boolean canPerformActions(LinkHandler cell) {
        return false;
    }

    default void didPressForwardHeader(LinkHandler cell) {
    }

    /**
     * The flag and both floats are passed through exactly as the cell reports them.
     */
    default void didPressReaction(LinkHandler cell, TLRPC.ReactionCount tL_reactionCount, boolean b, float n3, float n4) {
    }

    default void didPressImage(LinkHandler cell, float n, float n2) {
    }

    default void didPressMedia(LinkHandler cell, float n, float n2) {
    }

    default void didPressCommentButton(LinkHandler cell) {
    }

    default void didPressHint(LinkHandler cell, int n, int n2) {
    }

    default void didPressRepliesHeader(LinkHandler cell) {
    }

    default void didPressOther(LinkHandler cell, float n, float n2, boolean b) {
    }

    /**
     * Null by default: the cell gets no author label.
     */
    default String getAuthorLabel(LinkHandler cell) {
        return null;
    }

    default void didPressShareButton(LinkHandler cell) {
    }

    default void didPressGroupedItems(LinkHandler cell, ArrayList list, int n, int n2, int n3) {
    }

    /**
     * False by default, so a tapped message is not opened unless this is overridden.
     */
    default boolean canOpenMessage(LinkHandler cell, MessageObject messageObject) {
        return false;
    }

    /**
     * False unless overridden.
     */
    default boolean isCellInteractive(LinkHandler cell) {
        return false;
    }

    default void didPressObject(LinkHandler cell, TLObject tlObject, boolean b) {
    }

    default void didPressUserDocument(LinkHandler cell, TLRPC.User user, TLRPC.Document document, String s) {
    }

    default void didPressVoteResults(LinkHandler cell) {
    }

    default void didPressInstantView(LinkHandler cell) {
    }

    default void didSelectItems(LinkHandler cell, ArrayList list) {
    }

    default void didPressUrl(LinkHandler cell, CharacterStyle characterStyle, String s, boolean b) {
    }

    default void didPressBotName(LinkHandler cell) {
    }

    default void didPressSponsoredLabel(LinkHandler cell) {
    }

    default void didPressTopicLabel(LinkHandler cell) {
    }

    /**
     * Null by default; a screen that supplies its own theme returns it here.
     */
    default ThemeDelegate getThemeDelegate() {
        return null;
    }

    default void didPressInlineButton(LinkHandler cell, TL_keyboard.KeyboardInlineButton keyboardInlineButton) {
    }

    default void didPressMediaSpoiler(LinkHandler cell) {
    }

    /**
     * The returned flag is false unless the implementer overrides it.
     */
    default boolean didToggleTodoItem(LinkHandler cell, TLRPC.TodoItem todoItem, boolean b) {
        return false;
    }

    /**
     * This and the next method are overloads told apart by the button's static type, so overriding
     * one leaves the other a no-op; a call with a bare null argument would not compile because it
     * is ambiguous.
     */
    default void didPressKeyboardButton(LinkHandler cell, TL_keyboard.KeyboardButtonProto keyboardButton) {
    }

    default void didPressKeyboardButton(LinkHandler cell, TL_iv.textButton keyboardButton) {
    }

    default void didLongPressImage(LinkHandler cell, float n, float n2) {
    }

    default void didPressChannelAvatar(LinkHandler cell, TLRPC.Chat chat, int n, float n2, float n3, boolean b) {
    }

    /**
     * Long-press queries answer false by default, so the press counts as unhandled.
     */
    default boolean didLongPressChat(LinkHandler cell, TLRPC.Chat chat, TouchPoint touchPoint) {
        return false;
    }

    default void didPressTime(LinkHandler cell, float n, float n2) {
    }

    default void didPressSideButton(LinkHandler cell, boolean b, boolean b2) {
    }

    default void didPressVoiceButton(LinkHandler cell, boolean b) {
    }

    default void didSelectText(LinkHandler cell, TextSelection textSelection) {
    }

    default void didPressHiddenSender(LinkHandler cell) {
    }

    /**
     * Overloaded with the next method in the same way as didPressKeyboardButton; each needs its
     * own override.
     */
    default void didLongPressKeyboardButton(LinkHandler cell, TL_keyboard.KeyboardButtonProto keyboardButton) {
    }

    default void didLongPressKeyboardButton(LinkHandler cell, TL_iv.textButton keyboardButton) {
    }

    default void didPressPollAnswer(LinkHandler cell, TLRPC.PollAnswer pollAnswer, TLRPC.MessageMedia messageMedia, int n) {
    }

    default void didPressWebPage(LinkHandler cell, TLRPC.WebPage webPage, String s, boolean b) {
    }

    /**
     * 0 is a fully transparent colour, so by default nothing is tinted.
     */
    default int getHighlightColor(LinkHandler cell) {
        return 0;
    }

    default void didPressCancelButton(LinkHandler cell) {
    }

    /**
     * Null by default: no link is highlighted.
     */
    default CharacterStyle getHighlightedLink(LinkHandler cell) {
        return null;
    }

    default void didPressEffectIcon(LinkHandler cell) {
    }

    default void didPressFactCheck(LinkHandler cell) {
    }

    default void didPressFactCheckInfo(LinkHandler cell) {
    }

    default void didPressRevenueInfo(LinkHandler cell) {
    }

    default void didPressExtendedMedia(LinkHandler cell, TLRPC.MessageExtendedMedia messageExtendedMedia) {
    }

    default void didPressUserAvatar(LinkHandler cell, TLRPC.User user, float n, float n2) {
    }

    default void didPressCloseButton(LinkHandler cell) {
    }

    /**
     * False by default, like the other long-press hooks.
     */
    default boolean didLongPressPollAnswer(LinkHandler cell, TLRPC.PollAnswer pollAnswer) {
        return false;
    }

    default void didPressBackground(LinkHandler cell, float n, float n2) {
    }

    default void didPressText(LinkHandler cell, String s) {
    }

    default void didPressButtonAt(LinkHandler cell, int n, float n2, float n3, boolean b) {
    }

    default void didPressButtonState(LinkHandler cell, ButtonState buttonState) {
    }

    default void didPressDocument(LinkHandler cell, TLRPC.Document document, RectF rectF) {
    }

    default void didPressToggle(LinkHandler cell, boolean b, boolean b2) {
    }

    default void didPressGroupAvatar(LinkHandler cell) {
    }

    /**
     * False by default.
     */
    default boolean didLongPressTodoItem(LinkHandler cell, TLRPC.TodoItem todoItem) {
        return false;
    }

    default void didPressCopyButton(LinkHandler cell) {
    }

    default void didPressSensitiveOverlay(LinkHandler cell) {
    }

    default void didPressPhoto(LinkHandler cell, int n, float n2, float n3, float n4) {
    }

    default void didPressMoreButton(LinkHandler cell) {
    }

    default void didPressDialog(LinkHandler cell, long n) {
    }

    /**
     * False by default: the content does not expand.
     */
    default boolean canExpand(LinkHandler cell, boolean b) {
        return false;
    }

    default void didPressHideButton(LinkHandler cell) {
    }

    default void didPressDialogButton(LinkHandler cell) {
    }

    /**
     * False unless overridden.
     */
    default boolean didLongPressUser(LinkHandler cell, TLRPC.User user, TouchPoint touchPoint) {
        return false;
    }

    /**
     * False by default; an implementer that handles the block overrides this.
     */
    default boolean didPressPageBlock(LinkHandler cell, TL_iv.PageBlock pageBlock) {
        return false;
    }

    default void didStartMediaStream(LinkHandler cell) {
    }

    /**
     * The press position in the cell's coordinates.
     */
    default void didLongPress(LinkHandler cell, float x, float y) {
    }
}
