/*
 * Robolectric tests for the launcher screen. They check that the manifest's launcher intent
 * resolves to it and that each of the 63 grid buttons on its seven pages starts the editor with
 * its own code. They also cover the page indicator text, the Fancy button opening the editor in
 * fancy mode, and the free collage button opening its own screen. Started intents are read from
 * the activity shadow's queue of started activities.
 */
package com.dalvaria.collage.maker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvaria.collage.maker.freecollage.Fc_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Takes the next started intent off the queue, so each call consumes exactly one start.
     */
    private static Intent started(ViewPagerStyleMainActivity a, Class<?> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void manifestLaunchesTheLauncher() {
        // The package restriction limits resolution to this app's own launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(ViewPagerStyleMainActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(main, 0).activityInfo.name);
    }

    @Test
    public void everyPageButtonOpensTheEditorWithItsCode() {
        ViewPagerStyleMainActivity a = Launch.launcher();
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(7, pager.getAdapter().getCount());
        // Page p holds codes 9p+1..9p+9; page 2, for example, holds 19..27.
        for (int p = 0; p < 7; p++) {
            pager.setCurrentItem(p, false);
            // Idling the main looper lets the pager build the new page's views before their
            // buttons are looked up.
            shadowOf(Looper.getMainLooper()).idle();
            for (int code = 9 * p + 1; code <= 9 * p + 9; code++) {
                ImageButton b = a.findViewById(a.getResources().getIdentifier("grid" + code, "id", a.getPackageName()));
                assertNotNull("grid" + code, b.getDrawable());
                b.performClick();
                assertEquals(code, started(a, MainActivity.class).getIntExtra("GridSelectorCode", -1));
            }
        }
        // Each click above consumed one intent, so an empty queue proves that no click started a
        // second activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pageChangeUpdatesTheIndicator() {
        ViewPagerStyleMainActivity a = Launch.launcher();
        ViewPager pager = a.findViewById(R.id.viewPager);
        TextView indicator = a.findViewById(R.id.pageIndicator);
        // The indicator is 1-based over seven pages, and both smooth and instant page changes
        // update it without idling the looper.
        assertEquals("1 / 7", indicator.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3 / 7", indicator.getText().toString());
        pager.setCurrentItem(6, false);
        assertEquals("7 / 7", indicator.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1 / 7", indicator.getText().toString());
    }

    @Test
    public void fancyOpensTheEditorInFancyMode() {
        ViewPagerStyleMainActivity a = Launch.launcher();
        a.findViewById(R.id.btn_fancy).performClick();
        // Peeking leaves the intent queued so that Launch.next can still create the editor from
        // it.
        assertEquals(101, shadowOf(a).peekNextStartedActivity().getIntExtra("GridSelectorCode", -1));
        MainActivity e = Launch.next(a, MainActivity.class);
        e.findViewById(R.id.btn_grid).performClick();
        assertEquals(View.VISIBLE, e.findViewById(R.id.fancyGalleryLayout).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.gridGalleryLayout).getVisibility());
    }

    @Test
    public void freeCollageOpensItsScreen() {
        ViewPagerStyleMainActivity a = Launch.launcher();
        a.findViewById(R.id.btn_free_collage).performClick();
        Fc_MainActivity f = Launch.next(a, Fc_MainActivity.class);
        assertEquals(View.VISIBLE, f.findViewById(R.id.optionsLayout).getVisibility());
    }
}
