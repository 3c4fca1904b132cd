/*
 * Robolectric tests for filters in the grid editor and the free-collage editor, and for the filter
 * name labels. Helpers read an ImageView's bitmap, write a picked JPEG of a given size, open cell
 * 1's dialog to press a tool, and click a position in the filter Gallery. The assertions compare
 * bitmap identity and size to tell which source bitmap a filter was applied to, and whether a view
 * received a new bitmap at all.
 */
package com.dalvaria.collage.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Layout;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvaria.collage.maker.freecollage.EditActivity;
import com.dalvaria.collage.maker.freecollage.Fc_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
    /**
     * The returned bitmap's identity is compared with assertSame and assertNotSame to see whether
     * a filter replaced it.
     */
    static Bitmap shown(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Each call rewrites the same p.jpg in the cache directory.
     */
    static Intent picked(int w, int h) throws Exception {
        File f = Launch.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg"), w, h);
        return new Intent().setData(Uri.fromFile(f));
    }

    /**
     * This always opens the dialog of cell 1.
     */
    static void cellTool(MainActivity e, int tool) {
        e.findViewById(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(tool).performClick();
    }

    static void filter(Activity a, int position) {
        ((Gallery) a.findViewById(R.id.filterGallery)).performItemClick(null, position, position);
    }

    @Test
    public void filtersCellFromItsSourceCopy() throws Exception {
        MainActivity e = Launch.editor(2);
        Bitmap other = shown(e, 2);
        cellTool(e, R.id.fromgallery);
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked(300, 200));
        cellTool(e, R.id.btn_rotation);
        e.findViewById(R.id.btn_rotate_90).performClick();
        Bitmap rotated = shown(e, 1);
        // A 90 degree turn makes the picked 300x200 picture 200 wide.
        assertEquals(200, rotated.getWidth());
        cellTool(e, R.id.filterFx);
        // Filter 0 brings back the 300 px width, so a filter starts from the cell's unrotated
        // source and not from the rotated bitmap.
        filter(e, 0);
        assertEquals(300, shown(e, 1).getWidth());
        filter(e, 1);
        Bitmap filtered = shown(e, 1);
        assertNotSame(rotated, filtered);
        assertEquals(300, filtered.getWidth());
        assertEquals(200, filtered.getHeight());
        // Filtering cell 1 must leave cell 2's bitmap object untouched.
        assertSame(other, shown(e, 2));
        // The test expects position 99 to leave cell 1's bitmap as it is.
        filter(e, 99);
        assertSame(filtered, shown(e, 1));
        // The same filter again reaches a second cell.
        e.findViewById(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filterFx).performClick();
        filter(e, 1);
        assertNotSame(other, shown(e, 2));
        // Applying the filter to cell 2 must not replace cell 1's bitmap.
        assertSame(filtered, shown(e, 1));
    }

    @Test
    public void freeCollageFilterKeepsShape() throws Exception {
        ViewPagerStyleMainActivity l = Launch.launcher();
        l.findViewById(R.id.btn_free_collage).performClick();
        Fc_MainActivity fc = Launch.next(l, Fc_MainActivity.class);
        fc.findViewById(R.id.btn_free_gallery).performClick();
        shadowOf(fc).receiveResult(shadowOf(fc).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked(300, 200));
        EditActivity ed = Launch.next(fc, EditActivity.class);
        Bitmap original = shown(ed, R.id.mainImageView);
        // The first filter must give a new bitmap that keeps the picked picture's 300 px width.
        filter(ed, 1);
        Bitmap filtered = shown(ed, R.id.mainImageView);
        assertNotSame(original, filtered);
        assertEquals(300, filtered.getWidth());
        ed.findViewById(R.id.circule).performClick();
        Bitmap circle = shown(ed, R.id.mainImageView);
        // After the circle button, the filtered result must be a 200x200 square, the shorter side
        // of 300x200. The filter keeps the circular crop instead of going back to the full
        // picture.
        filter(ed, 2);
        Bitmap again = shown(ed, R.id.mainImageView);
        assertNotSame(circle, again);
        assertEquals(200, again.getWidth());
        assertEquals(200, again.getHeight());
    }

    @Test // Real text widths on a dense screen, where a 14sp name outgrows a 100 px box.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xhdpi")
    public void everyFilterNameShowsWholeOnOneLine() {
        Gallery g = Launch.editor(1).findViewById(R.id.filterGallery);
        for (int p = 0; p < g.getAdapter().getCount(); p++) {
            TextView label = (TextView) g.getAdapter().getView(p, null, g);
            // Each label is measured with its own layout width inside an exact 2000 px parent and
            // an exact 100 px height.
            label.measure(ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY), 0,
                    label.getLayoutParams().width), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
            Layout text = label.getLayout();
            // The filter name is the assertion message, so a failing label names itself.
            assertEquals(label.getText().toString(), 1, text.getLineCount());
            // The single line must fit inside the label's width minus its padding, so no text is
            // cut off.
            assertTrue(text.getLineWidth(0) <= label.getMeasuredWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight());
        }
    }
}
