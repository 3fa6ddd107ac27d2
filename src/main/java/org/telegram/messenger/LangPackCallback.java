/*
 * Runs once a language-pack request has finished, whether a difference was applied or not.
 */
package org.telegram.messenger;

public interface LangPackCallback {
    void run();
}
