/*
 * What the sponsored-message report flow carries along for the reported message.
 */
package org.telegram.messenger.video;

public class VideoReportInfo {
}
