/*
 * Robolectric tests that inflate every grid code and check its cells. For each code, cells with
 * view ids 1..n show the default image and open a four-option source dialog, and there is no view
 * with id n+1 or with the ids image1..image7. A second test checks that the margin layouts
 * together cover the canvas minus its padding, and that a photo picked for a cell fills it and is
 * centred.
 */
package com.dalvaria.collage.maker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvaria.collage.maker.utils.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Expected cell count per code; codes 1..63 are grids and 101..127 fancy layouts, so 50 gives
     * 6, 110 gives 3 and 125 gives 4.
     */
    private static int cells(int c) {
        return c == 1 ? 1 : c <= 3 ? 2 : c <= 7 ? 3 : c <= 20 ? 4 : c <= 45 ? 5 : c <= 54 ? 6
                : c <= 63 ? 7 : c <= 108 ? 2 : c <= 117 ? 3 : 4;
    }

    @Test
    public void everyCodeInflatesItsCellsAndEachOpensTheSourceDialog() {
        ViewPagerStyleMainActivity a = Launch.launcher();
        ViewPager pager = a.findViewById(R.id.viewPager);
        MainActivity fancy = null;
        // After 63 the loop jumps to 101, covering 63 grid codes and 27 fancy codes.
        for (int code = 1; code <= 127; code = code == 63 ? 101 : code + 1) {
            MainActivity e;
            if (code <= 63) {
                pager.setCurrentItem((code - 1) / 9, false);
                shadowOf(Looper.getMainLooper()).idle();
                a.findViewById(a.getResources().getIdentifier("grid" + code, "id", a.getPackageName())).performClick();
                e = Launch.next(a, MainActivity.class);
            } else if (code == 101) {
                // Fancy codes after 101 reuse this one editor and pick their layout from its fancy
                // gallery.
                e = fancy = Launch.editor(101);
            } else {
                (e = fancy).findViewById(R.id.btn_grid).performClick();
                ((Gallery) e.findViewById(R.id.fancyGallery)).performItemClick(null, code - 101, code - 101);
            }
            // Decoded only for its size, which each cell's bitmap must match.
            Bitmap def = BitmapFactory.decodeResource(e.getResources(), R.drawable.default_image);
            int n = cells(code);
            for (int k = 1; k <= n; k++) {
                TouchImageView cell = (TouchImageView) e.findViewById(k);
                assertNotNull(code + ": cell " + k, cell);
                Bitmap shown = ((BitmapDrawable) cell.getDrawable()).getBitmap();
                assertEquals(code + ": cell " + k, def.getWidth(), shown.getWidth());
                assertEquals(def.getHeight(), shown.getHeight());
                // Dialogs are compared by identity, so a click that opens no new dialog fails
                // instead of finding an old one.
                Dialog before = ShadowDialog.getLatestDialog();
                cell.performClick();
                Dialog d = ShadowDialog.getLatestDialog();
                assertNotSame(code + ": cell " + k, before, d);
                assertTrue(d.isShowing());
                int[] ids = {R.id.fromgallery, R.id.fromcamera, R.id.filterFx, R.id.btn_rotation};
                String[] words = {"Gallery", "Camera", "Filter", "Rotate"};
                for (int i = 0; i < 4; i++) {
                    // Each option's label is the second child of its parent, in the order Gallery,
                    // Camera, Filter, Rotate.
                    ViewGroup box = (ViewGroup) d.findViewById(ids[i]).getParent();
                    assertEquals(words[i], ((TextView) box.getChildAt(1)).getText().toString());
                }
                d.dismiss();
            }
            // One past the last cell id must be absent, so no extra cells are inflated.
            assertNull(code + ": extra cell", e.findViewById(n + 1));
            for (int k = 1; k <= 7; k++) {
                assertNull(code + ": unwired image" + k, e.findViewById(
                        e.getResources().getIdentifier("image" + k, "id", e.getPackageName())));
            }
        }
    }

    /** The margin layouts tile the canvas less its padding, and a picked photo covers its cell, centred. */
    @Test
    public void cellsFillTheCanvasAndAPickedPhotoCoversItsCell() throws Exception {
        // Only code 9 gets a photo: a 600x450 JPEG is answered for cell 1 and the main looper is
        // idled so the result is applied.
        for (int code : new int[] {1, 9, 63, 101}) {
            MainActivity e = Launch.editor(code);
            if (code == 9) {
                CellPhotosTest.answer(e, CellPhotosTest.pick(e, 1), Activity.RESULT_OK,
                        CellPhotosTest.data(CellPhotosTest.jpeg("p.jpg", 600, 450)));
                shadowOf(Looper.getMainLooper()).idle();
                ImageView cell = e.findViewById(1);
                RectF shown = new RectF(cell.getDrawable().getBounds());
                cell.getImageMatrix().mapRect(shown);
                // Height fits exactly while the left edge overflows and left + right equals the
                // width; a 300x300 cell scales the photo to 400x300, giving left -50 and right
                // 350.
                assertEquals(0, shown.top, 0.01f);
                assertEquals(cell.getHeight(), shown.bottom, 0.01f);
                assertTrue(shown.left < 0);
                assertEquals(cell.getWidth(), shown.left + shown.right, 0.01f);
            }
            View pad = e.findViewById(R.id.ExtraPaddingLayout);
            View grid = e.findViewById(R.id.gridLayout);
            long area = 0;
            for (int k = 1; k <= 7; k++) {
                View margin = e.findViewById(e.getResources().getIdentifier("MarginLayout" + k, "id", e.getPackageName()));
                // Margin layouts the code lacks count as zero area.
                area += margin == null ? 0 : margin.getWidth() * margin.getHeight();
            }
            // Padding is taken as equal on both sides of each axis.
            int w = grid.getWidth() - 2 * pad.getPaddingLeft(), h = grid.getHeight() - 2 * pad.getPaddingTop();
            assertEquals(code + "", (long) w * h, area);
        }
    }
}
