/*
 * Stand-in for the ad banner layout (ad SDK glue; no ad network here): the state fields and child
 * views that a loaded ad switches between. Nothing loads ads, so the banner stays as built.
 */
package adbanner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdBannerLayout extends FrameLayout {
    public boolean closed;
    public boolean adVisible;
    public int retryCount;
    public Runnable loadTimeoutRunnable;
    public final View loadingView;
    public final View errorView;
    public final View retryView;
    public final FrameLayout adContainer;
    public adview.AdDisplayView adView;

    public AdBannerLayout(Context context) {
        super(context);
        loadingView = new View(context);
        errorView = new View(context);
        retryView = new View(context);
        adContainer = new FrameLayout(context);
        adContainer.setVisibility(GONE);
    }
}
