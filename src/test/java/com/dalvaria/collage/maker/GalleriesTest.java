/*
 * Robolectric tests that drive the collage editor's tool galleries and check the views each pick
 * changes. Every test opens an editor for a grid code through Launch.editor. It then clicks a tool
 * button with open, which checks that the gallery's container is shown and that its adapter has
 * the expected number of items. Gallery items are compared by the resource id their drawable was
 * loaded from, read through the Robolectric shadow. The inflated collage is checked by turning its
 * TouchImageView cells into a bitmask of their view ids, plus the padding of the margin layouts.
 */
package com.dalvaria.collage.maker;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dalvaria.collage.maker.utils.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GalleriesTest {
    /**
     * Same value as the second entry of the frame colour list, so it is the colour frame position
     * 1 is expected to paint.
     */
    private static final int GREY = Color.parseColor("#7F7D72");

    /**
     * Names starting with "Margin" resolve as view ids and all others as drawables, so
     * "MarginLayout3" finds a view while "grid_thumb_5" finds a thumbnail; an unknown name yields
     * 0.
     */
    static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, name.startsWith("Margin") ? "id" : "drawable", a.getPackageName());
    }

    static View v(Activity a, String name) {
        return a.findViewById(id(a, name));
    }

    /**
     * The resource id Robolectric recorded when the drawable was created, which lets drawables be
     * compared by source rather than by pixels.
     */
    static int res(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Builds the item view for position p with no recycled view and insists it shows a drawable
     * loaded from a resource, so a 0 id fails here instead of matching another 0.
     */
    static int item(Gallery g, int p) {
        int r = res(((ImageView) g.getAdapter().getView(p, null, g)).getDrawable());
        assertTrue(r != 0);
        return r;
    }

    /**
     * Clicking the button must make the gallery's container visible, and the adapter size is
     * checked before any item is read.
     */
    static Gallery open(Activity a, int button, int layout, int gallery, int count) {
        a.findViewById(button).performClick();
        assertEquals(VISIBLE, a.findViewById(layout).getVisibility());
        Gallery g = a.findViewById(gallery);
        assertEquals(count, g.getAdapter().getCount());
        return g;
    }

    /**
     * Throws ClassCastException, and so fails the test, when the background is not a plain colour,
     * for example a bitmap resource.
     */
    static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Sets bit id for each TouchImageView found by walking down through ViewGroups, and asserts
     * that each one shows a drawable; cells with ids 1, 2 and 3 give 0b1110 = 14. Any other leaf
     * view adds nothing.
     */
    static int cells(View view) {
        if (view instanceof TouchImageView) {
            assertTrue(((ImageView) view).getDrawable() != null);
            return 1 << view.getId();
        }
        int bits = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            bits |= cells(((ViewGroup) view).getChildAt(i));
        }
        return bits;
    }

    /**
     * The shift binds after the addition, so for 7 cells it is (1 << 8) - 2 = 254, bits 1..7 set:
     * cells with exactly the ids 1..7 and no others. The grid must hold a single inflated child,
     * and MarginLayout1..margins and ExtraPaddingLayout must all carry the same padding.
     */
    static void assertLayout(MainActivity a, int cellCount, int margins, int padding) {
        ViewGroup grid = a.findViewById(R.id.gridLayout);
        assertEquals(1, grid.getChildCount());
        assertEquals((1 << cellCount + 1) - 2, cells(grid.getChildAt(0)));
        for (int k = 1; k <= margins; k++) {
            assertEquals(padding, v(a, "MarginLayout" + k).getPaddingBottom());
        }
        assertEquals(padding, a.findViewById(R.id.ExtraPaddingLayout).getPaddingLeft());
    }

    @Test
    public void changeGridInflatesTheChosenCode() {
        MainActivity a = Launch.editor(1);
        Gallery g = open(a, R.id.btn_grid, R.id.gridGalleryLayout, R.id.gridGallery, 63);
        assertEquals(GONE, a.findViewById(R.id.fancyGalleryLayout).getVisibility());
        for (int p = 0; p < 63; p++) assertEquals(id(a, "grid_thumb_" + (p + 1)), item(g, p));
        // Position 54 is the 55th thumbnail, a seven-cell code with seven margin layouts at the
        // default padding of 3.
        g.performItemClick(null, 54, 54);
        assertLayout(a, 7, 7, 3);

        // Fancy position 17 is code 118, which has four cells; three of its margin layouts are
        // checked.
        MainActivity f = Launch.editor(101);
        g = open(f, R.id.btn_grid, R.id.fancyGalleryLayout, R.id.fancyGallery, 27);
        assertEquals(GONE, f.findViewById(R.id.gridGalleryLayout).getVisibility());
        for (int p = 0; p < 27; p++) assertEquals(id(f, "fancy_thumb_" + (p + 1)), item(g, p));
        g.performItemClick(null, 17, 17);
        assertLayout(f, 4, 3, 3);
    }

    @Test
    public void ratioResizesTheCanvasFromTheScreenWidth() {
        MainActivity a = Launch.editor(1);
        int w = a.getWindowManager().getDefaultDisplay().getWidth();
        View bg = a.findViewById(R.id.bgLayout);
        Gallery g = open(a, R.id.btn_ratio, R.id.ratioGalleryLayout, R.id.ratioGallery, 12);
        // Each row holds a position, the expected width and the expected height; integer division
        // truncates, so with w = 480 the 9/16 case gives 270.
        int[][] cases = {{1, w * 3 / 4, w}, {5, w * 9 / 16, w}, {6, w, w * 3 / 4}, {10, w, w * 9 / 16}, {11, w, w}};
        for (int[] c : cases) {
            g.performItemClick(null, c[0], c[0]);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bg.getLayoutParams();
            assertEquals(c[1], lp.width);
            assertEquals(c[2], lp.height);
            assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.CENTER_IN_PARENT));
        }
    }

    @Test
    public void framesSetTheFrameAndTheCanvasColour() {
        // Indexed by gallery position; each six-digit value is parsed with a leading "#" as an
        // opaque colour.
        String[] colors = ("ffffff 7F7D72 E8E7E7 71401F 633914 42784C 24D567 3D4440 707070 93ad04"
                + " 9D1A1A 91160F A87C20 E2A60F DAD7D7 8E0101 E48798 1272B5").split(" ");
        MainActivity a = Launch.editor(1);
        // The frame options only become visible after this button; the frame gallery is opened
        // from there.
        a.findViewById(R.id.frame_gallery_btn).performClick();
        assertEquals(VISIBLE, a.findViewById(R.id.frames_multi_option_layout).getVisibility());
        Gallery g = open(a, R.id.btn_frame, R.id.frameGalleryLayout, R.id.frameGallery, 18);
        for (int p = 0; p < 18; p++) {
            g.performItemClick(null, p, p);
            assertEquals(item(g, p), res(a.findViewById(R.id.frameLayout).getBackground()));
            assertEquals(Color.parseColor("#" + colors[p]), color(a.findViewById(R.id.bgLayout)));
        }
        // For code 1 a frame leaves the margin layouts without a background.
        assertNull(v(a, "MarginLayout1").getBackground());

        MainActivity f = Launch.editor(118);
        open(f, R.id.btn_frame, R.id.frameGalleryLayout, R.id.frameGallery, 18).performItemClick(null, 1, 1);
        for (int k = 1; k <= 3; k++) assertEquals(GREY, color(v(f, "MarginLayout" + k)));
    }

    @Test // NATIVE draws real pixels: the gap between two cells shows the canvas, not a cell colour or the frame.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void canvasColourShowsBetweenCellsAlsoAfterAFrame() {
        // The frame is picked before the background colour to show that a later colour pick still
        // reaches the gaps; position 39 is the color_40 drawable.
        MainActivity a = Launch.editor(9);
        a.findViewById(R.id.frame_gallery_btn).performClick();
        open(a, R.id.btn_frame, R.id.frameGalleryLayout, R.id.frameGallery, 18).performItemClick(null, 1, 1);
        open(a, R.id.btn_background_color, R.id.backgroundColorGalleryLayout, R.id.backgroundColorGallery, 64)
                .performItemClick(null, 39, 39);
        View bg = a.findViewById(R.id.bgLayout);
        // Drawing needs a laid-out canvas, because createBitmap throws on a zero width or height.
        Bitmap shot = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
        bg.draw(new Canvas(shot));
        int colour40 = BitmapFactory.decodeResource(a.getResources(), R.drawable.color_40).getPixel(0, 0);
        // The sample point is the horizontal centre at a quarter of the height, and it must match
        // the first pixel of color_40.
        assertEquals(colour40, shot.getPixel(bg.getWidth() / 2, bg.getHeight() / 4));
    }

    @Test
    public void backgroundsTakeThePositionsDrawable() {
        MainActivity f = Launch.editor(118);
        // Each row holds the button, the container, the gallery and its item count.
        int[][] tools = {
                {R.id.btn_background_color, R.id.backgroundColorGalleryLayout, R.id.backgroundColorGallery, 64},
                {R.id.btn_background_pattern, R.id.backgroundPatternGalleryLayout, R.id.backgroundPatternGallery, 85},
                {R.id.btn_background_gradient, R.id.backgroundGradientGalleryLayout, R.id.backgroundGradientGallery, 72}};
        for (int[] t : tools) {
            Gallery g = open(f, t[0], t[1], t[2], t[3]);
            for (int p = 0; p < t[3]; p++) {
                g.performItemClick(null, p, p);
                int r = item(g, p);
                // With code 118, every pick must set the same drawable on the canvas and on
                // MarginLayout1..3.
                assertEquals(r, res(f.findViewById(R.id.bgLayout).getBackground()));
                for (int k = 1; k <= 3; k++) assertEquals(r, res(v(f, "MarginLayout" + k).getBackground()));
            }
        }
        // Position 14 maps to color_14 but position 39 to color_40, so item names do not follow
        // one fixed offset from the position.
        assertEquals(id(f, "color_14"), item((Gallery) f.findViewById(R.id.backgroundColorGallery), 14));
        assertEquals(id(f, "color_40"), item((Gallery) f.findViewById(R.id.backgroundColorGallery), 39));
    }

    @Test
    public void seekBarsSetMarginsAndANewLayoutStartsAtThree() {
        MainActivity a = Launch.editor(55);
        a.findViewById(R.id.btn_frame_size).performClick();
        assertEquals(VISIBLE, a.findViewById(R.id.seekbarLayout).getVisibility());
        ((SeekBar) a.findViewById(R.id.seekBar1)).setProgress(20);
        assertLayout(a, 7, 7, 20);
        ((SeekBar) a.findViewById(R.id.seekBar2)).setProgress(7);
        // The second bar sets only the outer top padding; the margins keep 20.
        assertEquals(7, a.findViewById(R.id.ExtraPaddingLayout).getPaddingTop());
        assertEquals(20, v(a, "MarginLayout7").getPaddingTop());
        a.findViewById(R.id.btn_grid).performClick();
        ((Gallery) a.findViewById(R.id.gridGallery)).performItemClick(null, 0, 0);
        assertLayout(a, 1, 1, 3);
    }

    @Test
    public void onlyFancyCodesOutside121To128ColourTheirMarginLayouts() {
        // Code 121 is inside the range, so a frame colours the canvas while MarginLayout1 stays
        // without a background even after a background colour.
        MainActivity in = Launch.editor(121);
        open(in, R.id.btn_frame, R.id.frameGalleryLayout, R.id.frameGallery, 18).performItemClick(null, 1, 1);
        assertEquals(GREY, color(in.findViewById(R.id.bgLayout)));
        assertNull(v(in, "MarginLayout1").getBackground());
        open(in, R.id.btn_background_color, R.id.backgroundColorGalleryLayout, R.id.backgroundColorGallery, 64)
                .performItemClick(null, 3, 3);
        assertNull(v(in, "MarginLayout1").getBackground());
        ((SeekBar) in.findViewById(R.id.seekBar1)).setProgress(9);
        assertLayout(in, 4, 4, 9);

        // Code 104 is outside the range: the same frame colours MarginLayout1 and leaves
        // MarginLayout2 without a background.
        MainActivity out = Launch.editor(104);
        open(out, R.id.btn_frame, R.id.frameGalleryLayout, R.id.frameGallery, 18).performItemClick(null, 1, 1);
        assertEquals(GREY, color(v(out, "MarginLayout1")));
        assertNull(v(out, "MarginLayout2").getBackground());
    }
}
