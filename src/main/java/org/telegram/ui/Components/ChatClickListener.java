/*
 * One click listener shared by several controls of the chat input view, with the action chosen by
 * the kind given at construction. Kinds 0 to 7 each map to one action, and any other kind triggers
 * the right button.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class ChatClickListener implements View.OnClickListener {

    public final int kind;

    public final ChatInputView inputView;

    public ChatClickListener(ChatInputView inputView, int kind) {
        this.kind = kind;
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Passes true when a custom selection handler is installed instead of the default
                // one.
                inputView.updateSelectionMode(inputView.selectionHandler != inputView.defaultSelectionHandler);
                return;
            case 1:
                long botId = inputView.botId;
                // Only negative ids have a web view page; the map key is the negated id, so an id
                // of -5 looks up key 5. A missing page is silently ignored.
                if (botId < 0) {
                    org.telegram.ui.bots.BotWebViewPage page = inputView.botWebViews.get(-botId);
                    if (page != null) {
                        org.telegram.ui.web.WebViewContainer webViewContainer = page.getWebViewContainer();
                        // The click time is recorded before the event is sent.
                        webViewContainer.lastClickTime = System.currentTimeMillis();
                        webViewContainer.notifyEvent("main_button_pressed", null);
                    }
                }
                return;
            case 2:
                // Kind 2 only expands and kind 3 only collapses, so a click in the matching state
                // does nothing.
                if (!inputView.expanded) {
                    inputView.setExpanded(true, true);
                    return;
                }
                return;
            case 3:
                if (inputView.expanded) {
                    inputView.setExpanded(false, true);
                    return;
                }
                return;
            case 4:
                this.inputView.onMenuClick();
                return;
            case 5:
                this.inputView.leftButton.trigger(null, null);
                return;
            case 6:
                ChatInputView.onToggleClick(this.inputView);
                return;
            case 7:
                ItemSelectionHandler itemSelectionHandler = this.inputView.selectionHandler;
                // No handler installed means the click is dropped.
                if (itemSelectionHandler == null) {
                    return;
                }
                itemSelectionHandler.select(40);
                return;
            default:
                this.inputView.rightButton.trigger(null, null);
                return;
        }
    }
}
