package com.dalvaria.collage.maker;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void opens() {
        for (int code : new int[] {1, 9, 37, 63, 101, 127}) {
            assertNotNull(Launch.editor(code).findViewById(R.id.MarginLayout1));
        }
    }
}
