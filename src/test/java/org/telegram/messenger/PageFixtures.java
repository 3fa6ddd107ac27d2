package org.telegram.messenger;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/** Pages with photos and documents for the instant-view tests, and a host view in an activity. */
final class PageFixtures {

    /**
     * Adds to the page a photo with a 40x40 stripped preview and a "y" size of the given
     * dimensions. Its file location comes from the id, so id 1 gives volume 7001 and local id 1.
     * Blocks then find the photo through the page's photos list by that id.
     */
    static TLRPC.Photo photo(TL_iv.RichMessage page, long id, int w, int h) {
        TLRPC.Photo photo = new TLRPC.Photo();
        photo.id = id;
        TLRPC.TL_photoStrippedSize stripped = new TLRPC.TL_photoStrippedSize();
        stripped.w = 40;
        stripped.h = 40;
        stripped.bytes = new byte[]{1, 2, 3};
        photo.sizes.add(stripped);
        TLRPC.TL_photoSize size = new TLRPC.TL_photoSize();
        size.type = "y";
        size.w = w;
        size.h = h;
        size.size = 2048;
        size.location = new TLRPC.FileLocation();
        size.location.volume_id = 7000 + id;
        size.location.local_id = (int) id;
        photo.sizes.add(size);
        page.photos.add(photo);
        return photo;
    }

    /**
     * Holds only the photo id, so the photo must already be in the same page's photos list for the
     * block to resolve.
     */
    static TL_iv.pageBlockPhoto photoBlock(long id) {
        TL_iv.pageBlockPhoto block = new TL_iv.pageBlockPhoto();
        block.photo_id = id;
        return block;
    }

    /**
     * Sets static state on every call: density 1 so dp equals pixels, a 1080x2400 display and
     * download mask 1.
     */
    static PageContext context(TL_iv.RichMessage page) {
        AndroidUtilities.density = 1;
        AndroidUtilities.displaySize.set(1080, 2400);
        DownloadController.getInstance(0).currentDownloadMask = 1;
        return new PageContext(page, null);
    }

    /**
     * The FrameLayout is set as the content of a set-up activity, so it is attached to a window
     * when views use it as a host.
     */
    static View hostView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout view = new FrameLayout(activity);
        activity.setContentView(view);
        return view;
    }
}
