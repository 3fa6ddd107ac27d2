/*
 * One bot's web page, opened from the chat input; it owns the page's WebViewContainer.
 */
package org.telegram.ui.bots;

import org.telegram.ui.web.WebViewContainer;

public class BotWebViewPage {
    private final WebViewContainer webViewContainer = new WebViewContainer();

    public WebViewContainer getWebViewContainer() {
        return webViewContainer;
    }
}
