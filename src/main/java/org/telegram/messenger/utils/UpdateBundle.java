/*
 * The values one batch of updates changed, handed to the UI thread as a whole.
 */
package org.telegram.messenger.utils;

public class UpdateBundle extends UpdateData {
}
