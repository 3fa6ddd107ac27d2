/*
 * Renders a RecyclerListView with a SectionsDecoration and reads pixels from a bitmap to check the
 * section rows. Section rows are inset by 16 px, filled with the section color over the blue list
 * background, and have corners rounded by the given radius. Native graphics mode makes drawing
 * into a Bitmap produce real pixels, so getPixel reflects what was painted. Rows are 100 px high
 * in a list 400 px wide.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.messenger.SectionBackgroundPainter;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SectionsDecorationTest {

    /**
     * Positions 1, 2 and 4 are section rows (type 1), and 0 and 3 are plain.
     */
    private static final int[] TYPES = {0, 1, 1, 0, 1};
    private static final int SECTION = 0xffff0000;
    private static final int BACKGROUND = 0xff0000ff;

    /**
     * The list is 400 px wide and fills the host's height; only the corner radius changes between
     * tests.
     */
    private RecyclerListView list(LaunchActivity activity, float radius) {
        return UiTestHost.show(activity, context -> {
            RecyclerListView rv = new RecyclerListView(context);
            rv.setLayoutManager(new LinearLayoutManager(context));
            rv.setSectionColor(SECTION);
            rv.setSectionsBackgroundColor(BACKGROUND);
            rv.setAdapter(new RecyclerView.Adapter<RecyclerListView.Holder>() {
                @Override
                public RecyclerListView.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View row = new View(context);
                    // The view type is stored as a tag because the decoration's view test finds
                    // section rows by a tag equal to 1.
                    row.setTag(viewType);
                    row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                    return new RecyclerListView.Holder(row);
                }

                @Override
                public void onBindViewHolder(RecyclerListView.Holder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return TYPES.length;
                }

                @Override
                public int getItemViewType(int position) {
                    return TYPES[position];
                }
            });
            // Rows pass as sections by tag or by view type 1, with a 16 px inset and the radius
            // given; the other arguments are passed as they stand.
            rv.addItemDecoration(new SectionsDecoration(rv, view -> Integer.valueOf(1).equals(((View) view).getTag()), type -> (Integer) type == 1,
                    16, radius, new SectionBackgroundPainter(SECTION), false, true, RecyclerListView.SectionsDrawingMode.FULL_BACKGROUND));
            return rv;
        }, 400, UiTestHost.MATCH);
    }

    /**
     * Drawing the whole list paints the decoration's backgrounds along with the rows.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void sectionRowsAreInsetFilledAndRounded() {
        RecyclerListView rv = list(UiTestHost.start(), 12);
        View row1 = rv.getChildAt(1);
        assertEquals(16, row1.getLeft());
        assertEquals(400 - 16, row1.getRight());
        // A plain row is not inset.
        assertEquals(0, rv.getChildAt(0).getLeft());

        Bitmap bitmap = draw(rv);
        assertEquals(SECTION, bitmap.getPixel(200, row1.getTop() + 50));
        assertEquals(SECTION, bitmap.getPixel(200, rv.getChildAt(2).getTop() + 50));
        assertEquals(BACKGROUND, bitmap.getPixel(200, rv.getChildAt(0).getTop() + 50));
        // The row's exact top-left corner lies outside a 12 px rounded corner and so shows
        // background. The point 12 px inward on both axes is inside the fill.
        assertEquals(BACKGROUND, bitmap.getPixel(16, row1.getTop()));
        assertEquals(SECTION, bitmap.getPixel(16 + 12, row1.getTop() + 12));
    }

    @Test
    public void zeroRadiusDrawsSquareCorners() {
        RecyclerListView rv = list(UiTestHost.start(), 0);
        // With radius 0 the same corner pixel is section color.
        assertEquals(SECTION, draw(rv).getPixel(16, rv.getChildAt(1).getTop()));
    }
}
