/*
 * The web view that a bot's prepared message was asked from; the sheet hands it on as it is.
 */
package org.telegram.ui.web;

public interface WebViewDelegate {
}
