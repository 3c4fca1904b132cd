/*
 * Robolectric tests drive the editor's sticker and text layers end to end. They open the sticker
 * toolbar and add layers from the gallery or from TextActivity's result. They then feed synthetic
 * touch streams to the PhotoSortrView and check each layer's position, scale, angle and hit area.
 * MainActivity.layers is static and is the same list object as the view's items, so it is cleared
 * before each launch. Every event goes through touch(), which advances a per-test clock so event
 * times keep increasing.
 */
package com.dalvaria.collage.maker;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;

import com.dalvaria.collage.maker.multitouch.photosortr.PhotoSortrView;
import com.dalvaria.collage.maker.text.TextActivity;
import com.dalvaria.collage.maker.touch.Photo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    /**
     * Pointer-down for the second finger: index 1 is shifted by ACTION_POINTER_INDEX_SHIFT into
     * the action's index bits, as MotionEvent packs it.
     */
    private static final int PDOWN = ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT);
    /**
     * The same packing for lifting the second finger; the plain ACTION_POINTER_UP used later
     * carries index 0, the first finger.
     */
    private static final int PUP1 = ACTION_POINTER_UP | (1 << ACTION_POINTER_INDEX_SHIFT);
    private static final float E = 1e-4f;
    private MainActivity ed;
    private PhotoSortrView sorter;
    private int sw, sh;
    /**
     * Event clock used only by touch(); JUnit makes a new instance per test, so it starts at 0
     * each time.
     */
    private long t;

    @Before
    public void open() {
        // The list is static and outlives each activity; without clearing it, layers from an
        // earlier test would still be there.
        MainActivity.layers.clear();
        ed = Launch.editor(1);
        sorter = ed.findViewById(R.id.photoSorter);
        DisplayMetrics dm = ed.getResources().getDisplayMetrics();
        // Short and long display sides, so the expected centre does not depend on how the display
        // metrics report orientation.
        sw = Math.min(dm.widthPixels, dm.heightPixels);
        sh = Math.max(dm.widthPixels, dm.heightPixels);
    }

    private void click(int id) {
        ed.findViewById(id).performClick();
    }

    private int shown(int id) {
        return ed.findViewById(id).getVisibility();
    }

    /**
     * A gallery click appends a layer; the last entry of the shared list is the one just added.
     */
    private Photo pick(int pos) {
        ((Gallery) ed.findViewById(R.id.stickerGallery)).performItemClick(null, pos, pos);
        return MainActivity.layers.get(MainActivity.layers.size() - 1);
    }

    private Photo openAndPick() {
        click(R.id.btn_sticker_layout);
        click(R.id.btn_sticker);
        return pick(0);
    }

    private boolean touch(int action, float... xy) {
        // Each event comes 10 ms after the one before.
        t += 10;
        return Launch.touch(sorter, t, action, xy);
    }

    private boolean drag(float x, float y, float x2, float y2) {
        touch(ACTION_DOWN, x, y);
        touch(ACTION_MOVE, x2, y2);
        return touch(ACTION_UP, x2, y2);
    }

    /** First finger on (x, y), second from offset a to offset b. */
    private void pinch(float x, float y, float ax, float ay, float bx, float by) {
        touch(ACTION_DOWN, x, y);
        // The second finger lands at offset a; the move to offset b changes the scale by the
        // distance ratio and the angle by the turn of that vector, as the tests check.
        touch(PDOWN, x, y, x + ax, y + ay);
        touch(ACTION_MOVE, x, y, x + bx, y + by);
        touch(PUP1, x, y, x + bx, y + by);
        touch(ACTION_UP, x, y);
    }

    private AlertDialog doubleTap(float x, float y) {
        touch(ACTION_DOWN, x, y);
        touch(ACTION_UP, x, y);
        // With this extra 50 ms the second tap's down comes 60 ms after the first tap's up (each
        // touch adds 10).
        t += 50;
        touch(ACTION_DOWN, x, y);
        touch(ACTION_UP, x, y);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private void answer(AlertDialog d, int button) {
        d.getButton(button).performClick();
        // Runs tasks pending on the main looper after the click, so any removal they make is done
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void at(Photo p, float x, float y, float sx, float sy, double angle) {
        assertArrayEquals(new float[] {x, y, sx, sy, (float) angle},
                new float[] {p.getX(), p.getY(), p.getScaleX(), p.getScaleY(), p.getAngle()}, E);
    }

    @Test
    public void stickerGalleryAddsOneLayerPerPick() {
        Photo first = openAndPick();
        assertEquals(View.GONE, shown(R.id.mainbtnLayout));
        assertEquals(View.VISIBLE, shown(R.id.stickerGalleryLayout));
        assertSame(MainActivity.layers, sorter.items);
        at(first, sw / 2, sh / 2, 1, 1, 0);
        // At scale 1 a point 39 px right and up of the centre is inside, while one 41 px right is
        // not.
        assertTrue(first.contains(sw / 2 + 39, sh / 2 - 39));
        assertFalse(first.contains(sw / 2 + 41, sh / 2));
        // Each further pick, even of the same item 0, adds a distinct Photo, up to 20 in all.
        for (int i = 2; i <= 20; i++) {
            assertNotSame(first, pick(0));
            assertEquals(i, sorter.items.size());
        }
        for (Photo p : sorter.items) {
            assertTrue(p.getX() + " of " + sw, p.getX() >= 100 && p.getX() < sw - 100);
            assertEquals(sh / 3, p.getY(), 0);
        }
    }

    @Test
    public void touchesMoveScaleAndRotateLayer() {
        Photo p = openAndPick();
        float x = sw / 2 + 30, y = sh / 2 + 20;
        assertTrue(drag(sw / 2, sh / 2, x, y));
        at(p, x, y, 1, 1, 0);
        touch(ACTION_DOWN, x, y);
        touch(PDOWN, x, y, x + 20, y);
        // The distance grows from 20 to 40, so both scales go from 1 to 2; the first finger stays
        // put, so the position does too.
        touch(ACTION_MOVE, x, y, x + 40, y);
        at(p, x, y, 2, 2, 0);
        // The distance stays 40 but the finger vector turns a quarter, so the angle becomes PI / 2
        // with the scale unchanged.
        touch(ACTION_MOVE, x, y, x, y + 40);
        at(p, x, y, 2, 2, Math.PI / 2);
        // Lifting the first finger: the second goes on moving the layer from where it is.
        touch(ACTION_POINTER_UP, x, y, x, y + 40);
        // The remaining finger steps by (10, 5) and the layer follows by the same amount.
        touch(ACTION_MOVE, x + 10, y + 45);
        assertTrue(touch(ACTION_UP, x + 10, y + 45));
        at(p, x + 10, y + 5, 2, 2, Math.PI / 2);
        // At scale 2 the hit area below the centre reaches past 79 px but not 81 px.
        assertTrue(p.contains(x + 10, y + 5 + 79));
        assertFalse(p.contains(x + 10, y + 5 + 81));
        // Two fingers landing on one point: the distance counts as 1 px, no infinite scale.
        pinch(x + 10, y + 5, 0, 0, 0, 2);
        // From that start of 1 to an end distance of 2 the scale doubles, 2 to 4; the end vector
        // points down, so the angle grows by PI / 2 to PI.
        at(p, x + 10, y + 5, 4, 4, Math.PI);
        // A drag starting at (5, 5), off the layer, is not handled and moves nothing.
        assertFalse(drag(5, 5, 50, 50));
        at(p, x + 10, y + 5, 4, 4, Math.PI);
    }

    @Test
    public void backLeavesStickerToolbarAndTouchesThenDoNothing() {
        Photo p = openAndPick();
        // Ways 0 and 1 use the system back and way 2 the toolbar's own back button; ways 1 and 2
        // first reopen the sticker toolbar.
        for (int way = 0; way < 3; way++) {
            if (way > 0) {
                click(R.id.btn_sticker_layout);
            }
            if (way < 2) {
                ed.onBackPressed();
            } else {
                click(R.id.btn_back_from_sticker_layout);
            }
            assertFalse(ed.isFinishing());
            assertEquals(View.VISIBLE, shown(R.id.mainbtnLayout));
            assertEquals(View.GONE, shown(R.id.stickerbtnLayout));
            assertEquals(View.GONE, shown(R.id.stickerGalleryLayout));
            // With the toolbar closed the view handles no touches: the drag returns false and the
            // pinch leaves place, scale and angle as they were.
            assertFalse(drag(sw / 2, sh / 2, sw / 2 + 30, sh / 2));
            pinch(sw / 2, sh / 2, 20, 0, 0, 40);
            at(p, sw / 2, sh / 2, 1, 1, 0);
        }
    }

    @Test
    public void dpadCentreCyclesSkewScaleAndRotate() {
        Photo p = openAndPick();
        float x = p.getX(), y = p.getY();
        // Key code 23 is KEYCODE_DPAD_CENTER; each press moves to the next touch mode, and the
        // press is reported as handled.
        assertTrue(ed.onKeyDown(23, new KeyEvent(KeyEvent.ACTION_DOWN, 23)));
        // This mode scales each axis on its own: (20, 20) to (40, 10) gives x 40 / 20 = 2 and y 10
        // / 20 = 0.5, with no turn.
        pinch(x, y, 20, 20, 40, 10);
        at(p, x, y, 2, 0.5f, 0);
        ed.onKeyDown(23, new KeyEvent(KeyEvent.ACTION_DOWN, 23));
        // Here only the distance ratio counts: 20 to 40 doubles x to 4 and y to 1, and the quarter
        // turn is ignored.
        pinch(x, y, 20, 0, 0, 40);
        at(p, x, y, 4, 1, 0);
        ed.onKeyDown(23, new KeyEvent(KeyEvent.ACTION_DOWN, 23));
        // The third mode only rotates: the distance stays 20, the angle gains PI / 2, and the
        // scales stay at 4 and 1.
        pinch(x, y, 20, 0, 0, 20);
        at(p, x, y, 4, 1, Math.PI / 2);
    }

    @Test
    public void doubleTapAsksAndYesDeletesTappedLayer() {
        Photo a = openAndPick(), b = pick(1);
        drag(b.getX(), b.getY(), sw / 2, sh * 2 / 3);
        // A double tap at (5, 5) hits no layer, so even Yes removes nothing.
        answer(doubleTap(5, 5), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, sorter.items.size());
        answer(doubleTap(a.getX(), a.getY()), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, sorter.items.size());
        // The dialog alone removes nothing; only Yes deletes the tapped layer a, leaving b.
        AlertDialog d = doubleTap(a.getX(), a.getY());
        assertEquals(2, sorter.items.size());
        answer(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, sorter.items.size());
        assertSame(b, sorter.items.get(0));
    }

    private Intent req;

    /**
     * The text button starts TextActivity for result with request code 4; the test builds it from
     * that same intent and keeps the intent in req for feed().
     */
    private TextActivity text() {
        click(R.id.btn_text);
        ShadowActivity.IntentForResult r = shadowOf(ed).getNextStartedActivityForResult();
        req = r.intent;
        assertEquals(4, r.requestCode);
        assertEquals(TextActivity.class.getName(), r.intent.getComponent().getClassName());
        return Robolectric.buildActivity(TextActivity.class, r.intent).setup().get();
    }

    private void feed(TextActivity ta) {
        assertTrue(ta.isFinishing());
        // Delivers the finished TextActivity's result code and data to the editor as the answer to
        // req.
        shadowOf(ed).receiveResult(req, shadowOf(ta).getResultCode(), shadowOf(ta).getResultIntent());
    }

    @Test
    public void textActivityResultAddsTextLayer() throws Exception {
        click(R.id.btn_sticker_layout);
        TextActivity ta = text();
        ((EditText) ta.findViewById(R.id.textInput)).setText("Hello");
        ((ViewGroup) ta.findViewById(R.id.colorRow)).getChildAt(2).performClick();
        ta.findViewById(R.id.font_mono).performClick();
        ta.findViewById(R.id.btn_text_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ta).getResultCode());
        Intent data = shadowOf(ta).getResultIntent();
        assertEquals("Hello", data.getStringExtra("text"));
        assertEquals("fonts/DejaVuSansMono.ttf", data.getStringExtra("textTypeface"));
        // Swatch index 2 in the colour row gives red, and the mono font button gives the
        // DejaVuSansMono asset path.
        assertEquals(Color.RED, data.getIntExtra("textColor", 0));
        assertTrue(ta.getAssets().open(data.getStringExtra("textTypeface")).available() > 1000);
        feed(ta);
        assertEquals(1, sorter.items.size());
        Photo p = sorter.items.get(0);
        float x = p.getX(), y = p.getY();
        // The text layer's hit area reaches 174 px either side in x and 74 px in y, but not 176 or
        // 76.
        assertTrue(p.contains(x + 174, y + 74) && p.contains(x - 174, y - 74));
        assertFalse(p.contains(x + 176, y) || p.contains(x, y + 76));
        // Turned a quarter, the layer is hit along y and no longer along x.
        pinch(x, y, 20, 0, 0, 20);
        assertFalse(drag(x + 120, y, x, y));
        // After the quarter turn, 120 px below the centre is inside, so this drag is handled and
        // moves the layer 5 px right.
        assertTrue(drag(x, y + 120, x + 5, y + 120));
        at(p, x + 5, y, 1, 1, Math.PI / 2);
    }

    @Test
    public void cancelledOrEmptyTextAddsNoLayer() {
        click(R.id.btn_sticker_layout);
        TextActivity ta = text();
        ta.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ta).getResultCode());
        feed(ta);
        ta = text();
        // Done with nothing typed still returns a result, with empty text, the DejaVuSans font and
        // black; once fed, it adds no layer either.
        ta.findViewById(R.id.btn_text_done).performClick();
        Intent data = shadowOf(ta).getResultIntent();
        assertEquals("", data.getStringExtra("text"));
        assertEquals("fonts/DejaVuSans.ttf", data.getStringExtra("textTypeface"));
        assertEquals(Color.BLACK, data.getIntExtra("textColor", 0));
        feed(ta);
        assertEquals(0, sorter.items.size());
    }
}
