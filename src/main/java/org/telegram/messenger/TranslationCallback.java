/*
 * What runs once a message's translation has been saved.
 */
package org.telegram.messenger;

public interface TranslationCallback extends Runnable {
}
