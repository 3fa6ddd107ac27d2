/*
 * What the contacts settings run once the synced contacts were reset on the server (or the reset
 * failed): a plain Runnable that MultiResponseDelegate type 2 hands to the UI thread.
 */
package org.telegram.ui;

public interface ContactsResetCallback extends Runnable {
}
