/*
 * Supplies the fancy layout thumbnails to a Gallery through DrawableGalleryAdapter, which shows
 * entry p as a 100 x 100 image and gives p back as the clicked item id.
 */
package com.dalvaria.collage.maker;

import android.content.Context;

/**
 * Fancy layout thumbnails; position p opens layout code p + 101 (27 entries).
 */
public class FancyAdapter extends DrawableGalleryAdapter {
    /**
     * fancy_thumb_n sits at position n - 1, so positions 0 to 26 map to codes 101 to 127; position
     * 0 gives 101, the same code ViewPagerStyleMainActivity's fancy button sends.
     */
    private static final int[] DRAWABLES = {
            R.drawable.fancy_thumb_1, R.drawable.fancy_thumb_2, R.drawable.fancy_thumb_3, R.drawable.fancy_thumb_4,
            R.drawable.fancy_thumb_5, R.drawable.fancy_thumb_6, R.drawable.fancy_thumb_7, R.drawable.fancy_thumb_8,
            R.drawable.fancy_thumb_9, R.drawable.fancy_thumb_10, R.drawable.fancy_thumb_11, R.drawable.fancy_thumb_12,
            R.drawable.fancy_thumb_13, R.drawable.fancy_thumb_14, R.drawable.fancy_thumb_15, R.drawable.fancy_thumb_16,
            R.drawable.fancy_thumb_17, R.drawable.fancy_thumb_18, R.drawable.fancy_thumb_19, R.drawable.fancy_thumb_20,
            R.drawable.fancy_thumb_21, R.drawable.fancy_thumb_22, R.drawable.fancy_thumb_23, R.drawable.fancy_thumb_24,
            R.drawable.fancy_thumb_25, R.drawable.fancy_thumb_26, R.drawable.fancy_thumb_27};

    public FancyAdapter(Context context) {
        super(context, DRAWABLES);
    }
}
