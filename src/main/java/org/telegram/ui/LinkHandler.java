/*
 * Opens a tapped link once the request it needed is answered (MultiRpcCallback kind 3).
 */
package org.telegram.ui;

public class LinkHandler {
}
