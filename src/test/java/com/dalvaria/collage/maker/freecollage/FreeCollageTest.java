/*
 * Robolectric tests walk the free-collage flow. The launcher opens Fc_MainActivity, and its
 * gallery button starts a pick. A picture file written to the cache is fed back as the pick
 * result, and EditActivity then shows it and applies a shape. Done or Cancel returns to the
 * canvas. add() resumes the canvas by hand after the editor finishes; the tests then read the
 * canvas's items and probe each photo's hit test for its size and for whether it follows a drag.
 */
package com.dalvaria.collage.maker.freecollage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalvaria.collage.maker.Launch;
import com.dalvaria.collage.maker.R;
import com.dalvaria.collage.maker.multitouch.photosortr.freestyle.PhotoSortrView1;
import com.dalvaria.collage.maker.touch.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class FreeCollageTest {

    /**
     * Reaches the free-collage screen through the launcher's button.
     */
    private static Fc_MainActivity free() {
        Activity launcher = Launch.launcher();
        launcher.findViewById(R.id.btn_free_collage).performClick();
        return Launch.next(launcher, Fc_MainActivity.class);
    }

    /**
     * Clicks the gallery button and returns the intent that click started.
     */
    private static Intent pick(Fc_MainActivity fc) {
        fc.findViewById(R.id.btn_free_gallery).performClick();
        return shadowOf(fc).getNextStartedActivity();
    }

    /**
     * Writes a w x h picture to the cache, answers the pick with its file URI, and returns the
     * EditActivity then started.
     */
    private static EditActivity edit(Fc_MainActivity fc, int w, int h) throws Exception {
        File f = Launch.picture(new File(fc.getCacheDir(), "p" + w + ".jpg"), w, h);
        shadowOf(fc).receiveResult(pick(fc), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        return Launch.next(fc, EditActivity.class);
    }

    /** Edits a w x h picture, ends with Done or Cancel, shows the canvas again; the shown size. */
    private static int[] add(Fc_MainActivity fc, int w, int h, Consumer<EditActivity> step, int end)
            throws Exception {
        EditActivity e = edit(fc, w, h);
        step.accept(e);
        // The bitmap is read before Done or Cancel, while the editor still shows it.
        Bitmap b = ((BitmapDrawable) ((ImageView) e.findViewById(R.id.mainImageView)).getDrawable()).getBitmap();
        e.findViewById(end).performClick();
        assertTrue(e.isFinishing());
        // The canvas activity is resumed by hand after the editor finishes, before its items are
        // checked.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(fc);
        return new int[] {b.getWidth(), b.getHeight()};
    }

    private static PhotoSortrView1 canvas(Fc_MainActivity fc) {
        return fc.findViewById(R.id.freePhotoSorter);
    }

    /** The width and height of the photo as its hit test sees them, probed at half pixels (its x is random). */
    private static int[] size(Photo p) {
        // The loops count whole pixels from the centre; for example, a 200 px wide photo contains
        // x + 99.5 but not x + 100.5, so w = 100 and the width is 200.
        int w = 0, h = 0;
        while (p.contains(p.getX() + w + 0.5f, p.getY())) w++;
        while (p.contains(p.getX(), p.getY() + h + 0.5f)) h++;
        return new int[] {2 * w, 2 * h};
    }

    private static boolean touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Drags the photo by (30, 40) from a point inside it; whether it followed. */
    private static boolean drags(PhotoSortrView1 v, Photo p) {
        float x = p.getX(), y = p.getY();
        touch(v, MotionEvent.ACTION_DOWN, x + 50, y + 20);
        touch(v, MotionEvent.ACTION_MOVE, x + 80, y + 60);
        touch(v, MotionEvent.ACTION_UP, x + 80, y + 60);
        // Followed means moved by (30, 40) within 0.01 px.
        return Math.abs(p.getX() - x - 30) < 0.01 && Math.abs(p.getY() - y - 40) < 0.01;
    }

    @Test
    public void addPhotoOpensEditorWithCopiedPicture() throws Exception {
        Fc_MainActivity fc = free();
        assertEquals(View.VISIBLE, fc.findViewById(R.id.optionsLayout).getVisibility());
        Intent pick = pick(fc);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        EditActivity e = edit(fc, 2400, 1600);
        // The picked file is copied into the files folder as Image_1.jpg, and the editor gets that
        // copy's path, not the cache file's.
        File copy = new File(fc.getFilesDir(), "Image_1.jpg");
        assertEquals(copy.getAbsolutePath(), e.getIntent().getStringExtra("ImageUri"));
        assertTrue(copy.length() > 0);
        Bitmap shown = ((BitmapDrawable) ((ImageView) e.findViewById(R.id.mainImageView)).getDrawable()).getBitmap();
        // The 2400 x 1600 picture is shown at 600 x 400, a quarter of each side.
        assertEquals(600, shown.getWidth());
        assertEquals(400, shown.getHeight());
    }

    @Test
    public void failedPickStartsNothing() throws Exception {
        Fc_MainActivity fc = free();
        // Neither a cancelled pick with no data nor an OK pick naming a missing file starts an
        // editor.
        shadowOf(fc).receiveResult(pick(fc), Activity.RESULT_CANCELED, null);
        shadowOf(fc).receiveResult(pick(fc), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(fc.getCacheDir(), "none.jpg"))));
        assertNull(shadowOf(fc).getNextStartedActivity());
    }

    @Test
    public void eachShapeShowsAndHandsOnItsPicture() throws Exception {
        Fc_MainActivity fc = free();
        int sw = fc.getResources().getDisplayMetrics().widthPixels;
        // Expected shown size of a 300 x 200 picture per shape: unchanged for original and oval,
        // 24 px larger each way with a border, 200 square for the circle, 540 square for the
        // square, and display-width square for gallery shape 5.
        Object[][] cases = {
                {R.id.Orignal, 300, 200},
                {R.id.orginawithborder, 324, 224},
                {R.id.circule, 200, 200},
                {R.id.squre, 540, 540},
                {R.id.Ovel, 300, 200},
                {R.id.shape, sw, sw}};
        for (Object[] k : cases) {
            int id = (Integer) k[0];
            int[] shown = add(fc, 300, 200, e -> {
                e.findViewById(id).performClick();
                if (id == R.id.Ovel) {
                    SeekBar bar = e.findViewById(R.id.seekbarRound);
                    assertEquals(View.VISIBLE, bar.getVisibility());
                    bar.setProgress(30);
                } else if (id == R.id.shape) {
                    Gallery g = e.findViewById(R.id.shapeGallery);
                    assertEquals(View.VISIBLE, g.getVisibility());
                    g.performItemClick(null, 5, 5);
                }
            }, R.id.btn_done);
            assertArrayEquals(new int[] {(Integer) k[1], (Integer) k[2]}, shown);
            PhotoSortrView1 v = canvas(fc);
            // The newest canvas photo's hit test spans the size the editor showed.
            assertArrayEquals(shown, size(v.items.get(v.items.size() - 1)));
        }
        assertEquals(cases.length, canvas(fc).items.size());
        // Cancel after choosing a circle adds no photo.
        add(fc, 300, 200, e -> e.findViewById(R.id.circule).performClick(), R.id.btn_cancel);
        assertEquals(cases.length, canvas(fc).items.size());
    }

    @Test
    public void donePhotosJoinCanvasAndDragUnderFinger() throws Exception {
        Fc_MainActivity fc = free();
        PhotoSortrView1 v = canvas(fc);
        View options = fc.findViewById(R.id.optionsLayout);
        // Done with no shape step adds the picture as it is and hides the options bar.
        add(fc, 200, 100, e -> { }, R.id.btn_done);
        assertEquals(View.GONE, options.getVisibility());
        assertEquals(1, v.items.size());
        Photo p = v.items.get(0);
        assertArrayEquals(new int[] {200, 100}, size(p));
        float x = p.getX(), y = p.getY();
        // A point (50, 20) from the centre is inside, so the down is handled and the photo follows
        // the finger by (30, 40).
        assertTrue(touch(v, MotionEvent.ACTION_DOWN, x + 50, y + 20));
        touch(v, MotionEvent.ACTION_MOVE, x + 80, y + 60);
        touch(v, MotionEvent.ACTION_UP, x + 80, y + 60);
        assertEquals(x + 30, p.getX(), 0.01);
        assertEquals(y + 40, p.getY(), 0.01);
        assertTrue(p.contains(x + 80, y + 60));

        View addButton = fc.findViewById(R.id.btn_free_add);
        // The add button brings the options bar back, and while it is up the canvas takes no
        // touches; a second click gives touches back.
        addButton.performClick();
        assertEquals(View.VISIBLE, options.getVisibility());
        assertFalse(touch(v, MotionEvent.ACTION_DOWN, x + 80, y + 60));
        touch(v, MotionEvent.ACTION_MOVE, x + 150, y + 150);
        assertEquals(x + 30, p.getX(), 0.01);
        addButton.performClick();
        assertTrue(drags(v, p));

        addButton.performClick();
        // Cancel from the editor adds nothing and leaves the photo draggable.
        add(fc, 200, 100, e -> { }, R.id.btn_cancel);
        assertEquals(1, v.items.size());
        assertTrue(drags(v, p));
        addButton.performClick();
        // A cancelled pick also leaves the photo draggable.
        shadowOf(fc).receiveResult(pick(fc), Activity.RESULT_CANCELED, null);
        assertTrue(drags(v, p));

        // A further Done adds a separate photo and hides the options bar again.
        add(fc, 200, 100, e -> { }, R.id.btn_done);
        assertEquals(View.GONE, options.getVisibility());
        assertEquals(2, v.items.size());
        assertNotSame(v.items.get(0), v.items.get(1));
    }
}
