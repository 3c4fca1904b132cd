package com.dalvaria.collage.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.Gallery;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Starts the app's screens the way a user reaches them, from the launcher on. */
public final class Launch {

    private Launch() {
    }

    public static ViewPagerStyleMainActivity launcher() {
        return Robolectric.buildActivity(ViewPagerStyleMainActivity.class).setup().get();
    }

    /** Creates and resumes the activity that {@code from} started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the editor for a grid code: 1..63 through its page's button, 101 through Fancy, and
     * 102..127 through the fancy gallery of the editor that Fancy opened.
     */
    public static MainActivity editor(int code) {
        ViewPagerStyleMainActivity launcher = launcher();
        if (code > 100) {
            launcher.findViewById(R.id.btn_fancy).performClick();
            MainActivity editor = next(launcher, MainActivity.class);
            if (code > 101) {
                editor.findViewById(R.id.btn_grid).performClick();
                Gallery gallery = editor.findViewById(R.id.fancyGallery);
                gallery.performItemClick(null, code - 101, code - 101);
            }
            return editor;
        }
        ViewPager pager = launcher.findViewById(R.id.viewPager);
        pager.setCurrentItem((code - 1) / 9, false);
        shadowOf(Looper.getMainLooper()).idle();
        launcher.findViewById(launcher.getResources()
                .getIdentifier("grid" + code, "id", launcher.getPackageName())).performClick();
        return next(launcher, MainActivity.class);
    }

    /** Writes a real JPEG of that size, so that decoders read its size back. */
    public static File picture(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Dispatches a touch event with one finger per (x, y) pair, pointer ids 0, 1, ... */
    public static boolean touch(View view, long eventTime, int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            pp[i].id = i;
            pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        return view.dispatchTouchEvent(MotionEvent.obtain(0, eventTime, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
