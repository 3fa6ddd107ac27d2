/*
 * Stand-in for the screen that hosts an ad banner (ad glue; no ads here): its banner row and banner.
 */
package org.telegram.ui;

public class AdHostScreen {
    public org.telegram.ui.Components.AnimatedLinearLayout bannerLayout;
    public adbanner.AdBannerLayout adBanner;
}
