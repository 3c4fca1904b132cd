/*
 * Robolectric tests for saving, sharing, the first-use help dialogs and the back key in the
 * editor. save records the canvas's measured size before clicking save, because the editor
 * finishes afterwards, and returns the queued intent for the share screen. The file tests check
 * where the JPEG lands for both storage states, along with its size and header. The share screen
 * is then created from that intent, and its share button sends the saved file through a chooser.
 */
package com.dalvaria.collage.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.dalvaria.collage.maker.utils.CollageHelpDialog;
import com.dalvaria.collage.maker.utils.FilterHelpDialog;
import com.dalvaria.collage.maker.utils.ShareActivity;
import com.dalvaria.collage.maker.utils.StickerHelpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * The size is read before the click and passed back through the caller's array; peeking leaves
     * the intent queued for Launch.next.
     */
    static Intent save(MainActivity e, int[] size) {
        View bg = e.findViewById(R.id.bgLayout);
        size[0] = bg.getMeasuredWidth();
        size[1] = bg.getMeasuredHeight();
        e.findViewById(R.id.btn_save).performClick();
        assertTrue(e.isFinishing());
        Intent share = shadowOf(e).peekNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        return share;
    }

    @Test
    public void savesCanvasAsJpeg() throws Exception {
        for (String state : new String[] {Environment.MEDIA_MOUNTED, Environment.MEDIA_REMOVED}) {
            // Mounted storage saves under "Collage Maker" on external storage, removed storage
            // under the app's files directory.
            ShadowEnvironment.setExternalStorageState(state);
            MainActivity e = Launch.editor(4);
            int[] size = new int[2];
            File f = new File(save(e, size).getStringExtra("ImageUri"));
            File dir = state.equals(Environment.MEDIA_MOUNTED)
                    ? new File(Environment.getExternalStorageDirectory(), "Collage Maker")
                    : e.getFilesDir();
            assertEquals(dir.getAbsolutePath(), f.getParent());
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Decoding only the bounds is enough to compare the saved width and height with the
            // canvas.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), o);
            assertTrue(size[0] > 0);
            assertEquals(size[0], o.outWidth);
            assertEquals(size[1], o.outHeight);
            byte[] head = new byte[2];
            try (java.io.FileInputStream in = new java.io.FileInputStream(f)) {
                assertEquals(2, in.read(head));
            }
            // JPEG files start with the start-of-image marker, bytes FF D8, combined here to
            // 0xFFD8.
            assertEquals(0xFFD8, (head[0] & 0xFF) << 8 | head[1] & 0xFF);
        }
    }

    @Test
    public void sharesSavedFile() {
        MainActivity e = Launch.editor(1);
        int[] size = new int[2];
        String path = save(e, size).getStringExtra("ImageUri");
        ShareActivity s = Launch.next(e, ShareActivity.class);
        assertEquals(size[0], FiltersTest.shown(s, R.id.sharedImage).getWidth());
        assertEquals(size[1], FiltersTest.shown(s, R.id.sharedImage).getHeight());
        s.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which must carry the saved file as a file Uri
        // of type image/jpeg.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void helpOnFirstUses() {
        // The first two editor launches show the collage help, and so do the first two uses of
        // filter and sticker; on the third launch no new help dialog appears.
        for (int launch = 1; launch <= 3; launch++) {
            Dialog before = ShadowDialog.getLatestDialog();
            MainActivity e = Launch.editor(1);
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(launch < 3, d != before && d instanceof CollageHelpDialog && d.isShowing());
            if (launch < 3) {
                d.findViewById(R.id.btn_help_ok).performClick();
                assertFalse(d.isShowing());
            }
            for (int id : new int[] {R.id.btn_filter, R.id.btn_sticker}) {
                Class<?> help = id == R.id.btn_filter ? FilterHelpDialog.class : StickerHelpDialog.class;
                before = ShadowDialog.getLatestDialog();
                e.findViewById(id).performClick();
                d = ShadowDialog.getLatestDialog();
                assertEquals(launch < 3, d != before && help.isInstance(d) && d.isShowing());
                // When no new dialog appeared, d is the earlier one again, so dismissing it
                // changes nothing.
                d.dismiss();
            }
        }
    }

    static void back(MainActivity e) {
        // A full press is a down event followed by an up event.
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backWarnsThenFinishes() {
        MainActivity e = Launch.editor(1);
        e.findViewById(R.id.btn_sticker_layout).performClick();
        assertEquals(View.VISIBLE, e.findViewById(R.id.stickerbtnLayout).getVisibility());
        // The first back only closes the sticker buttons and returns to the main buttons, with no
        // toast.
        back(e);
        assertEquals(View.GONE, e.findViewById(R.id.stickerbtnLayout).getVisibility());
        assertEquals(View.VISIBLE, e.findViewById(R.id.mainbtnLayout).getVisibility());
        assertNull(ShadowToast.getLatestToast());
        back(e);
        // The second back only warns; the third finishes the editor.
        assertEquals("press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        back(e);
        assertTrue(e.isFinishing());
    }
}
