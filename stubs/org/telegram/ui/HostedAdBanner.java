/*
 * Stand-in for an ad banner placed on an AdHostScreen (ad glue; no ads here).
 */
package org.telegram.ui;

import android.content.Context;

public class HostedAdBanner extends adbanner.AdBannerLayout {
    public AdHostScreen host;

    public HostedAdBanner(Context context) {
        super(context);
    }
}
