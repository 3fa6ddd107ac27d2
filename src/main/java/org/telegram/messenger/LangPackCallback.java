/*
 * Run once a language pack request has ended (its difference applied, or nothing came).
 */
package org.telegram.messenger;

public interface LangPackCallback {
    void run();
}
