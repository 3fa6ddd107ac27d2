/*
 * What else a language-pack request carries: the pack's language code.
 */
package org.telegram.messenger;

public class LocaleRequestParams {

    public String langCode;
}
