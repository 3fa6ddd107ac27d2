/*
 * The language that a language-pack request is for.
 */
package org.telegram.messenger;

public class LocaleRequestInfo {

    public String shortName;
}
