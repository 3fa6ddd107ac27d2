/*
 * Told when a sponsored-message report has been sent.
 */
package org.telegram.messenger.video;

public interface VideoReportCallback {
}
