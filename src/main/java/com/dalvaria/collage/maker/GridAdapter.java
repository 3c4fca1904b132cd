/*
 * Supplies the grid layout thumbnails to a Gallery through DrawableGalleryAdapter, which shows
 * entry p as a 100 x 100 image and returns p as the clicked id, from which the layout code is
 * derived.
 */
package com.dalvaria.collage.maker;

import android.content.Context;

/**
 * Grid layout thumbnails; position p opens layout code p + 1 (63 entries).
 */
public class GridAdapter extends DrawableGalleryAdapter {
    /**
     * grid_thumb_n is at position n - 1 with no gaps, so the layout code p + 1 equals n. Position
     * 36 shows grid_thumb_37 and opens code 37, the same code GridFiveFragment's first button
     * sends. Codes from this list run 1 to 63, below the fancy range that starts at 101.
     */
    private static final int[] DRAWABLES = {
            R.drawable.grid_thumb_1, R.drawable.grid_thumb_2, R.drawable.grid_thumb_3, R.drawable.grid_thumb_4,
            R.drawable.grid_thumb_5, R.drawable.grid_thumb_6, R.drawable.grid_thumb_7, R.drawable.grid_thumb_8,
            R.drawable.grid_thumb_9, R.drawable.grid_thumb_10, R.drawable.grid_thumb_11, R.drawable.grid_thumb_12,
            R.drawable.grid_thumb_13, R.drawable.grid_thumb_14, R.drawable.grid_thumb_15, R.drawable.grid_thumb_16,
            R.drawable.grid_thumb_17, R.drawable.grid_thumb_18, R.drawable.grid_thumb_19, R.drawable.grid_thumb_20,
            R.drawable.grid_thumb_21, R.drawable.grid_thumb_22, R.drawable.grid_thumb_23, R.drawable.grid_thumb_24,
            R.drawable.grid_thumb_25, R.drawable.grid_thumb_26, R.drawable.grid_thumb_27, R.drawable.grid_thumb_28,
            R.drawable.grid_thumb_29, R.drawable.grid_thumb_30, R.drawable.grid_thumb_31, R.drawable.grid_thumb_32,
            R.drawable.grid_thumb_33, R.drawable.grid_thumb_34, R.drawable.grid_thumb_35, R.drawable.grid_thumb_36,
            R.drawable.grid_thumb_37, R.drawable.grid_thumb_38, R.drawable.grid_thumb_39, R.drawable.grid_thumb_40,
            R.drawable.grid_thumb_41, R.drawable.grid_thumb_42, R.drawable.grid_thumb_43, R.drawable.grid_thumb_44,
            R.drawable.grid_thumb_45, R.drawable.grid_thumb_46, R.drawable.grid_thumb_47, R.drawable.grid_thumb_48,
            R.drawable.grid_thumb_49, R.drawable.grid_thumb_50, R.drawable.grid_thumb_51, R.drawable.grid_thumb_52,
            R.drawable.grid_thumb_53, R.drawable.grid_thumb_54, R.drawable.grid_thumb_55, R.drawable.grid_thumb_56,
            R.drawable.grid_thumb_57, R.drawable.grid_thumb_58, R.drawable.grid_thumb_59, R.drawable.grid_thumb_60,
            R.drawable.grid_thumb_61, R.drawable.grid_thumb_62, R.drawable.grid_thumb_63};

    /**
     * The shared static array goes to the base adapter uncopied; getCount is 63 and getView builds
     * a fresh view for drawables[position].
     */
    public GridAdapter(Context context) {
        super(context, DRAWABLES);
    }
}
