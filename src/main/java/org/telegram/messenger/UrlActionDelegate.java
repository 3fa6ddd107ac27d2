/*
 * Answers the actions of a bot's link prompt: open the link, cancel it, dismiss the prompt, or
 * handle a link tapped in its text.
 */
package org.telegram.messenger;

public interface UrlActionDelegate {

    void openUrlFromArgs();

    void cancelAction();

    void onDismissed(boolean shown);

    boolean handleLink(String link, org.telegram.ui.LinkSource source);
}
