/*
 * Robolectric tests for the grid editor's cells: gallery and camera picks, rotation and flips,
 * dragging and pinching a cell's picture, the internal storage provider and ImageUtils.decodeFile.
 * The helpers click a cell, press a button in the dialog it opens, and answer the activity that
 * button started for a result through the shadow activity. Each test then checks the cell's bitmap
 * size or its image matrix. A cell that has not yet received a picture is expected to hold a
 * 200x150 bitmap in every assertion here.
 */
package com.dalvaria.collage.maker;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.dalvaria.collage.maker.freecollage.InternalStorageContentProvider;
import com.dalvaria.collage.maker.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.*;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CellPhotosTest {
    // The media scan that Intent runs on a file:// capture output: the item is the file itself.
    public static class MediaScan extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Whatever the method name, it returns the arg path as a file URI under EXTRA_STREAM, so a
         * capture resolves to the file that was written.
         */
        public Bundle call(String m, String arg, Bundle e) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return b;
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The width and height are joined into one string, so a single assertEquals checks both sides.
     * The cast requires the cell's drawable to be a BitmapDrawable.
     */
    static String size(MainActivity a, int cell) {
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(cell)).getDrawable()).getBitmap();
        return b.getWidth() + "x" + b.getHeight();
    }

    /**
     * Clicking the cell must open a dialog, and pressing the button must close it. The activity
     * that the button started for a result is returned so the caller can answer it.
     */
    static IntentForResult tap(MainActivity a, int cell, int button) {
        a.findViewById(cell).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(button).performClick();
        assertFalse(d.isShowing());
        return shadowOf(a).getNextStartedActivityForResult();
    }

    static File jpeg(String name, int w, int h) throws IOException {
        return Launch.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), w, h);
    }

    static IntentForResult pick(MainActivity a, int cell) {
        IntentForResult r = tap(a, cell, R.id.fromgallery);
        assertEquals(Intent.ACTION_PICK + " image/* 1", r.intent.getAction() + " " + r.intent.getType() + " " + r.requestCode);
        return r;
    }

    static void answer(MainActivity a, IntentForResult r, int code, Intent data) {
        shadowOf(a).receiveResult(r.intent, code, data);
    }

    static Intent data(File f) {
        return new Intent().setData(Uri.fromFile(f));
    }

    static void touch(View v, int action, float... xy) {
        Launch.touch(v, 0, action, xy);
    }

    /**
     * The nine values are copied out, so the caller keeps a snapshot that later gestures cannot
     * change. Indices such as Matrix.MTRANS_X select single entries.
     */
    static float[] matrix(ImageView v) {
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        return m;
    }

    @Test
    public void galleryPickShowsPictureInThatCellOnly() throws Exception {
        // The test needs cells with ids 1 to 7 in this layout.
        MainActivity a = Launch.editor(55);
        for (int k = 1; k <= 7; k++) {
            // Picture k is (100+k)x80, for example 103x80 in cell 3, so each cell's width shows
            // which pick reached it.
            answer(a, pick(a, k), RESULT_OK, data(jpeg("p" + k + ".jpg", 100 + k, 80)));
            for (int c = 1; c <= 7; c++) {
                assertEquals(c <= k ? (100 + c) + "x80" : "200x150", size(a, c));
            }
        }
        // A 2400x1800 picture is halved twice: 1200x900 still has a side over 1000, while 600x450
        // does not, so the sample size is 4.
        answer(a, pick(a, 3), RESULT_OK, data(jpeg("big.jpg", 2400, 1800)));
        assertEquals("600x450", size(a, 3));
    }

    @Test
    public void cameraPictureWrittenToOutputShowsInCell() throws Exception {
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        byte[] bytes = Files.readAllBytes(jpeg("cam.jpg", 320, 240).toPath());
        // The test runs once with external storage mounted and once with it removed. The second
        // run must fall back to the internal provider.
        for (String state : new String[] {Environment.MEDIA_MOUNTED, Environment.MEDIA_REMOVED}) {
            ShadowEnvironment.setExternalStorageState(state);
            MainActivity a = Launch.editor(2);
            IntentForResult r = tap(a, 2, R.id.fromcamera);
            // The action and request code are concatenated, so the camera request must use code 2.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + 2, r.intent.getAction() + r.requestCode);
            Uri out = r.intent.getParcelableExtra("output");
            assertEquals(state.equals(Environment.MEDIA_MOUNTED) ? Uri.fromFile(a.tempFile) : InternalStorageContentProvider.CONTENT_URI, out);
            // This write plays the camera app's part, filling whichever output URI the intent
            // carried.
            try (OutputStream os = a.getContentResolver().openOutputStream(out)) {
                os.write(bytes);
            }
            // The result carries no data, so the cell can get the picture only from the output
            // location. Only cell 2 may change.
            answer(a, r, RESULT_OK, null);
            assertEquals("320x240", size(a, 2));
            assertEquals("200x150", size(a, 1));
        }
    }

    @Test
    public void resultsWithoutPictureLeaveCellsAsTheyWere() throws Exception {
        MainActivity a = Launch.editor(2);
        // The result points at a file that does not exist; like the null data, the cancelled
        // camera and the cancelled pick that follow, it must leave both cells at 200x150.
        answer(a, pick(a, 1), RESULT_OK, data(new File(a.getCacheDir(), "none.jpg")));
        answer(a, pick(a, 1), RESULT_OK, null);
        // This puts a real 64x48 picture in tempFile, so a cancelled camera result would visibly
        // change the cell if the cancel were ignored.
        Launch.picture(a.tempFile, 64, 48);
        answer(a, tap(a, 1, R.id.fromcamera), RESULT_CANCELED, null);
        answer(a, pick(a, 1), RESULT_CANCELED, data(a.tempFile));
        assertEquals("200x150", size(a, 1));
        assertEquals("200x150", size(a, 2));
    }

    @Test // LEGACY's Matrix.mapRect maps two corners only; NATIVE gives the real rotated bounds.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rotateAndFlipTransformOnlyTheTappedCell() {
        MainActivity a = Launch.editor(55);
        View panel = a.findViewById(R.id.rotation_btn_layout);
        // The rotation panel stays hidden until the rotation button of some cell is pressed.
        assertEquals(View.GONE, panel.getVisibility());
        for (int k = 1; k <= 7; k++) {
            tap(a, k, R.id.btn_rotation);
            assertEquals(View.VISIBLE, panel.getVisibility());
            // A 90 degree turn swaps the sides, 200x150 to 150x200, and only for cells tapped so
            // far.
            a.findViewById(R.id.btn_rotate_90).performClick();
            for (int c = 1; c <= 7; c++) {
                assertEquals(c <= k ? "150x200" : "200x150", size(a, c));
            }
        }
        tap(a, 4, R.id.btn_rotation);
        a.findViewById(R.id.btn_rotate_pos_5).performClick();
        // The bounds of 150x200 turned by 5 degrees are 150cos5+200sin5 ≈ 166.9 by 150sin5+200cos5
        // ≈ 212.3, which gives 167x212.
        assertEquals("167x212", size(a, 4));
        a.findViewById(R.id.btn_rotate_neg_5).performClick();
        // Turning back by 5 degrees rotates the already grown 167x212 bitmap: 167cos5+212sin5 ≈
        // 184.8 by 167sin5+212cos5 ≈ 225.8. The size keeps growing instead of returning to
        // 150x200.
        assertEquals("185x226", size(a, 4));
        // Flips must keep cell 4's size, and cell 5 must stay as it was.
        a.findViewById(R.id.btn_flip_left).performClick();
        a.findViewById(R.id.btn_flip_right).performClick();
        assertEquals("185x226", size(a, 4));
        assertEquals("150x200", size(a, 5));
    }

    @Test
    public void cellDragPansPinchZoomsTapOpensDialog() {
        MainActivity a = Launch.editor(1);
        ImageView cell = a.findViewById(1);
        Dialog before = ShadowDialog.getLatestDialog();
        float[] start = matrix(cell);
        // The 100 by 40 px move passes the touch slop, so the matrix pans by exactly that amount
        // and no new dialog opens.
        touch(cell, ACTION_DOWN, 50, 50);
        touch(cell, ACTION_MOVE, 150, 90);
        touch(cell, ACTION_UP, 150, 90);
        float[] m = matrix(cell);
        assertEquals(start[Matrix.MTRANS_X] + 100, m[Matrix.MTRANS_X], 0.01f);
        assertEquals(start[Matrix.MTRANS_Y] + 40, m[Matrix.MTRANS_Y], 0.01f);
        assertSame(before, ShadowDialog.getLatestDialog());
        // This move of about 2.2 px is expected to stay within the slop, so ACTION_UP counts as a
        // click and opens the picture source dialog.
        touch(cell, ACTION_DOWN, 50, 50);
        touch(cell, ACTION_MOVE, 52, 51);
        touch(cell, ACTION_UP, 52, 51);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != before && d.isShowing() && d.findViewById(R.id.fromgallery) != null);
        d.dismiss();
        touch(cell, ACTION_DOWN, 200, 200);
        // The pointer index 1 is shifted into the action, so the second finger at (400, 200) goes
        // down.
        touch(cell, ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 200, 200, 400, 200);
        // The fingers' span grows from 200 to 400. The test accepts a zoom between 1.5 and 2
        // rather than exactly 2.
        for (int x = 420; x <= 600; x += 20) {
            touch(cell, ACTION_MOVE, 200, 200, x, 200);
        }
        // Once pointer 1 is lifted, TouchImageView continues the drag from finger 0 at (200, 200).
        // The move to 210 therefore pans by 10 px.
        touch(cell, ACTION_POINTER_UP | (1 << ACTION_POINTER_INDEX_SHIFT), 200, 200, 600, 200);
        m = matrix(cell);
        float zoom = m[Matrix.MSCALE_X] / start[Matrix.MSCALE_X];
        assertTrue(zoom > 1.5f && zoom < 2f);
        assertEquals(m[Matrix.MSCALE_X], m[Matrix.MSCALE_Y], 0f);
        touch(cell, ACTION_MOVE, 210, 200);
        touch(cell, ACTION_UP, 210, 200);
        assertEquals(m[Matrix.MTRANS_X] + 10, matrix(cell)[Matrix.MTRANS_X], 0.01f);
        // Adding a second finger marked the gesture as moved, so lifting the last finger opens no
        // dialog.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void providerServesImageFileByType() throws Exception {
        Uri uri = InternalStorageContentProvider.CONTENT_URI;
        InternalStorageContentProvider p = Robolectric.setupContentProvider(
                InternalStorageContentProvider.class, uri.getAuthority());
        File f = new File(p.getContext().getFilesDir(), "Image_1.jpg");
        // Setting up the provider must already have created Image_1.jpg, still empty.
        assertEquals(0, f.length());
        assertTrue(f.exists());
        Launch.picture(f, 30, 20);
        // Any appended path segment must open that same file.
        try (ParcelFileDescriptor fd = p.openFile(Uri.withAppendedPath(uri, "any"), "r")) {
            assertEquals(f.length(), fd.getStatSize());
        }
        // Only the .jpg and .jpeg endings give image/jpeg. A .png, a path with a further segment
        // and an empty segment all give null.
        String[] ends = {"a.jpg", "a.jpeg", "a.png", "a.jpg/b", ""};
        for (int i = 0; i < ends.length; i++) {
            assertEquals(i < 2 ? "image/jpeg" : null, p.getType(Uri.withAppendedPath(uri, ends[i])));
        }
        assertTrue(f.delete());
        // Once the file is deleted, opening it must throw FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> p.openFile(uri, "r"));
    }

    @Test
    public void decodeHalvesUntilBothSidesAtMost1000() throws Exception {
        // 1000x1000 is kept because the loop needs a side over 1000. 2000x900 halves once, to
        // 1000x450. 800x2004 halves to 400x1002, which is still over 1000, and then to 200x501.
        int[][] cases = {{2400, 1800, 600, 450}, {1000, 1000, 1000, 1000}, {2000, 900, 1000, 450}, {800, 2004, 200, 501}};
        for (int[] c : cases) {
            Bitmap b = ImageUtils.decodeFile(jpeg("d.jpg", c[0], c[1]).getPath());
            assertEquals(c[2] + "x" + c[3], b.getWidth() + "x" + b.getHeight());
        }
    }
}
