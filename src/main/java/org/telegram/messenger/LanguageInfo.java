/*
 * One language of the app's language list: its short name and the version of its pack that has
 * been applied. applyLangPackDifference moves the version forward.
 */
package org.telegram.messenger;

public class LanguageInfo {
    public String shortName;
    public int version;
}
