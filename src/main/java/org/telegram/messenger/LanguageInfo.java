/*
 * A language of the app's language packs: its short name and the pack version it is at.
 */
package org.telegram.messenger;

public class LanguageInfo {

    public String shortName;
    public int version;

    public LanguageInfo(String shortName, int version) {
        this.shortName = shortName;
        this.version = version;
    }
}
