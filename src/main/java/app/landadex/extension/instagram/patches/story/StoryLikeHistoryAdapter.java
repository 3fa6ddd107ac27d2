/*
 * Renders recorded story likes as a list of cards built in code, without layout resources. getView
 * reuses a recycled cell or builds one with buildCell, then bind fills it from one
 * StoryLikeHistoryEntry and wires its taps to the Listener. Thumbnails are decoded off the UI
 * thread on one shared daemon thread into an LRU cache keyed by file path, and every adapter
 * instance shares that cache. The view tag on each thumbnail records which path it is waiting for,
 * so a late decode never lands in a recycled cell.
 */
package app.landadex.extension.instagram.patches.story;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * List adapter for recorded story likes. Each cell shows the story thumbnail, a posted-date badge,
 * an {@code EXPIRED} badge, a play glyph for videos, the author's name and @username, and the like
 * time. Taps are forwarded to a {@link Listener}.
 */
public final class StoryLikeHistoryAdapter extends BaseAdapter {

    // Handles the per-cell tap targets so the adapter stays UI-only.
    public interface Listener {
        /**
         * anchor is the view a menu should attach to; bind always passes the cell's text block.
         */
        void onMenu(StoryLikeHistoryEntry entry, View anchor);

        void onProfile(StoryLikeHistoryEntry entry);

        void onThumbnail(StoryLikeHistoryEntry entry);
    }

    // No-op listener for callers that only render the list.
    private static final Listener NOOP = new Listener() {
        @Override
        public void onMenu(StoryLikeHistoryEntry entry, View anchor) {
        }

        @Override
        public void onProfile(StoryLikeHistoryEntry entry) {
        }

        @Override
        public void onThumbnail(StoryLikeHistoryEntry entry) {
        }
    };

    private static final int ACCENT = 0xFFE1306C;
    private static final int TEXT_PRIMARY = 0xFFFFFFFF;
    private static final int TEXT_SECONDARY = 0xFF9AA3AE;
    private static final int PLACEHOLDER = 0xFF2A2F36;
    private static final int BADGE_BG = 0x99000000;
    /**
     * These sizes are in dp and dp() turns them into pixels. SAMPLE_WIDTH is in pixels and is the
     * narrowest width decode keeps while halving.
     */
    private static final int THUMB_HEIGHT_DP = 200;
    private static final int CORNER_DP = 12;
    private static final int SAMPLE_WIDTH = 300;
    // LRU sized in KB so large story images do not exhaust the heap.
    private static final int CACHE_KB = 24 * 1024;
    /**
     * All adapters share this cache. sizeOf reports kilobytes to match CACHE_KB, so the cap is
     * 24,576 KB. A 540×960 bitmap at four bytes per pixel is 2,073,600 bytes, counted as 2,025, so
     * about twelve such thumbnails fit before the least recently used one is evicted.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(CACHE_KB) {
        @Override
        public int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };
    /**
     * One worker decodes thumbnails in submission order for every adapter. As a daemon thread it
     * never keeps the process alive.
     */
    private static final ExecutorService DECODER =
            Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "extension-story-likes-thumbs");
                t.setDaemon(true);
                return t;
            });

    private final Context context;
    private final Listener listener;
    /**
     * The adapter owns this list. The constructor and submit copy the given entries in, so later
     * changes to the caller's list show only after submit.
     */
    private final List<StoryLikeHistoryEntry> entries = new ArrayList<>();

    public StoryLikeHistoryAdapter(Context context, List<StoryLikeHistoryEntry> entries, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.entries.addAll(entries);
    }

    public StoryLikeHistoryAdapter(Context context, List<StoryLikeHistoryEntry> entries) {
        this(context, entries, NOOP);
    }

    /**
     * Replaces every row and asks the list to redraw; an empty list clears it. Afterwards,
     * positions and item ids refer to the new contents.
     */
    public void submit(List<StoryLikeHistoryEntry> fresh) {
        entries.clear();
        entries.addAll(fresh);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public StoryLikeHistoryEntry getItem(int position) {
        return entries.get(position);
    }

    /**
     * Ids are positions, so they are not stable across submit.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoryLikeHistoryEntry entry = getItem(position);
        // A recycled view is assumed to come from buildCell. bind reads children by index and
        // casts them, so any other layout fails with a ClassCastException.
        LinearLayout cell = (LinearLayout) (convertView != null ? convertView : buildCell());
        bind(cell, entry);
        return cell;
    }

    /**
     * Child order here is a contract with bind. The media frame sits at index 0 and holds the
     * thumbnail, posted badge, expired badge and play glyph, in that order. The text column sits
     * at index 1 and holds the name, username and liked time. Adding or reordering views means
     * updating the getChildAt indices in bind.
     */
    private LinearLayout buildCell() {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);

        FrameLayout media = new FrameLayout(context);
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable thumbBg = roundedTop();
        thumbBg.setColor(PLACEHOLDER);
        thumb.setBackground(thumbBg);
        // Clipping to the outline makes the image follow the background's rounded top corners.
        thumb.setClipToOutline(true);
        media.addView(thumb, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(THUMB_HEIGHT_DP)));

        TextView posted = new TextView(context);
        posted.setTextColor(TEXT_PRIMARY);
        posted.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        posted.setBackgroundColor(BADGE_BG);
        posted.setPadding(dp(6), dp(2), dp(6), dp(2));
        FrameLayout.LayoutParams postedLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.TOP);
        postedLp.setMargins(dp(4), dp(4), 0, 0);
        media.addView(posted, postedLp);

        TextView expired = new TextView(context);
        // The badge text is fixed when the cell is built, so it follows the locale at that moment;
        // isPortuguese() selects the Portuguese text.
        expired.setText(isPortuguese() ? "EXPIRADO" : "EXPIRED");
        expired.setTextColor(TEXT_PRIMARY);
        expired.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        expired.setTypeface(null, Typeface.BOLD);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xCCE1306C);
        badge.setCornerRadius(dp(4));
        expired.setBackground(badge);
        expired.setPadding(dp(6), dp(2), dp(6), dp(2));
        FrameLayout.LayoutParams expLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.BOTTOM);
        expLp.setMargins(dp(4), 0, 0, dp(4));
        media.addView(expired, expLp);

        TextView play = new TextView(context);
        play.setText("▶");
        play.setTextColor(TEXT_PRIMARY);
        play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        play.setGravity(Gravity.CENTER);
        GradientDrawable playBg = new GradientDrawable();
        playBg.setColor(BADGE_BG);
        playBg.setShape(GradientDrawable.OVAL);
        play.setBackground(playBg);
        // This is a 34 dp circle centered over the image; bind shows it only for video thumbnails.
        FrameLayout.LayoutParams playLp = new FrameLayout.LayoutParams(dp(34), dp(34), Gravity.CENTER);
        media.addView(play, playLp);
        cell.addView(media);

        LinearLayout text = new LinearLayout(context);
        text.setOrientation(LinearLayout.VERTICAL);
        text.setPadding(dp(4), dp(8), dp(4), dp(8));

        TextView displayName = new TextView(context);
        displayName.setTextColor(TEXT_PRIMARY);
        displayName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        displayName.setSingleLine(true);
        displayName.setEllipsize(TextUtils.TruncateAt.END);
        text.addView(displayName);

        TextView username = new TextView(context);
        username.setTextColor(ACCENT);
        username.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        username.setSingleLine(true);
        username.setEllipsize(TextUtils.TruncateAt.END);
        text.addView(username);

        TextView likedAt = new TextView(context);
        likedAt.setTextColor(TEXT_SECONDARY);
        likedAt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.addView(likedAt);

        cell.addView(text);
        return cell;
    }

    /**
     * Runs for every fresh and recycled cell, so every visibility, text and click listener is set
     * on each path. Leaving one unset would let a recycled cell keep the previous entry's state.
     */
    private void bind(LinearLayout cell, StoryLikeHistoryEntry entry) {
        FrameLayout media = (FrameLayout) cell.getChildAt(0);
        ImageView thumb = (ImageView) media.getChildAt(0);
        TextView posted = (TextView) media.getChildAt(1);
        TextView expired = (TextView) media.getChildAt(2);
        TextView play = (TextView) media.getChildAt(3);
        LinearLayout text = (LinearLayout) cell.getChildAt(1);
        TextView displayName = (TextView) text.getChildAt(0);
        TextView username = (TextView) text.getChildAt(1);
        TextView likedAt = (TextView) text.getChildAt(2);

        applyThumbnail(thumb, entry);

        // An MP4 thumbnail path marks a video story.
        boolean video = entry.thumbnailPath != null && entry.thumbnailPath.endsWith(".mp4");
        play.setVisibility(video ? View.VISIBLE : View.GONE);

        // A postedAt of zero marks an unknown posting time and hides the badge. Otherwise the
        // badge shows a short date and a medium time in the default locale.
        if (entry.postedAt > 0) {
            posted.setVisibility(View.VISIBLE);
            posted.setText(DateFormat
                    .getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
                    .format(new Date(entry.postedAt)));
        } else {
            posted.setVisibility(View.GONE);
        }

        // Falls back to the username when the display name is null or empty. If both are missing,
        // the TextView gets null and shows nothing.
        String name = entry.displayName == null || entry.displayName.isEmpty()
                ? entry.username : entry.displayName;
        displayName.setText(name);
        username.setText(entry.username == null || entry.username.isEmpty() ? "" : "@" + entry.username);

        // Only the time of day is shown, not the date.
        likedAt.setText((isPortuguese() ? "Curtido às " : "Liked at ")
                + DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(entry.likedAt)));

        // Expiry is measured against the clock at bind time, so the badge changes only when the
        // row is rebound.
        expired.setVisibility(entry.isExpired(System.currentTimeMillis()) ? View.VISIBLE : View.GONE);

        // The listeners capture this entry and are replaced on every bind, so a recycled cell
        // always reports its current entry.
        thumb.setOnClickListener(v -> listener.onThumbnail(entry));
        displayName.setOnClickListener(v -> listener.onProfile(entry));
        username.setOnClickListener(v -> listener.onProfile(entry));
        // The text block opens the menu, anchored on itself.
        text.setOnClickListener(v -> listener.onMenu(entry, text));
    }

    // Shows the placeholder immediately, then swaps in the cached or freshly decoded bitmap.
    private void applyThumbnail(ImageView thumb, StoryLikeHistoryEntry entry) {
        String path = entry.thumbnailPath;
        if (path == null || path.isEmpty()) {
            // Clearing the tag cancels any pending decode for this view, because the posted
            // callback's path will no longer equal the tag.
            thumb.setTag(null);
            thumb.setImageDrawable(null);
            return;
        }
        Bitmap cached = CACHE.get(path);
        if (cached != null) {
            thumb.setTag(path);
            thumb.setImageBitmap(cached);
            return;
        }
        // The tag is set before the decode is queued. The UI-thread callback compares it with
        // path, so if the view was rebound to another entry meanwhile, the stale bitmap is not
        // shown, though it stays in the cache.
        thumb.setTag(path);
        thumb.setImageDrawable(null);
        DECODER.execute(() -> {
            Bitmap bitmap = decode(path);
            // A failed decode leaves the placeholder and caches nothing, so the next bind tries
            // again.
            if (bitmap == null) {
                return;
            }
            // This runs on the decoder thread; LruCache synchronizes its own access.
            CACHE.put(path, bitmap);
            thumb.post(() -> {
                if (path.equals(thumb.getTag())) {
                    thumb.setImageBitmap(bitmap);
                }
            });
        });
    }

    // Decodes into a downsized bitmap on the background thread, not the UI thread.
    private static Bitmap decode(String path) {
        try {
            File file = new File(path);
            if (!file.isFile()) {
                return null;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass only reads the dimensions into bounds and allocates no pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            // inSampleSize doubles while the halved width is still at least SAMPLE_WIDTH. For a
            // 1080 px wide image, 1080/2 = 540 ≥ 300 gives 2, then 1080/4 = 270 stops, so the
            // image decodes at 540 px. A 500 px image keeps 1.
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= SAMPLE_WIDTH) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
     * top two corners are rounded.
     */
    private GradientDrawable roundedTop() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadii(new float[]{dp(CORNER_DP), dp(CORNER_DP), dp(CORNER_DP), dp(CORNER_DP),
                0, 0, 0, 0});
        return bg;
    }

    private boolean isPortuguese() {
        // The locale is read on every call, so a locale change affects only cells built or bound
        // after it.
        return "pt".equals(Locale.getDefault().getLanguage());
    }

    /**
     * Converts dp to whole pixels by rounding. At density 2.0, dp(12) is 24 and dp(200) is 400.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, context.getResources().getDisplayMetrics()));
    }
}
