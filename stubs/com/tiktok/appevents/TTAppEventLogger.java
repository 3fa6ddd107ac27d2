/*
 * Stand-in for TikTok's analytics event logger (analytics SDK; not rebuilt): flushing sends nothing.
 */
package com.tiktok.appevents;

public class TTAppEventLogger {
    public enum FlushReason {
        TIMER, THRESHOLD, IDENTIFY, LOGOUT, FORCE_FLUSH, START_UP
    }

    public static void i(TTAppEventLogger logger, FlushReason reason) {
    }
}
