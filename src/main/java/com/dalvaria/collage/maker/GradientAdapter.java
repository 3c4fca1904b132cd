/*
 * Supplies the gradient backgrounds to a Gallery: the array is handed to DrawableGalleryAdapter,
 * which shows entry p as a 100 x 100 stretched image and returns p as the item id, so a click
 * indexes MainActivity.gradientDrawables at that same slot.
 */
package com.dalvaria.collage.maker;

import android.content.Context;

/**
 * Background gradients, in the order of MainActivity.gradientDrawables, repeats included
 * (72 entries).
 */
public class GradientAdapter extends DrawableGalleryAdapter {
    /**
     * Two runs share the list. bg_gradient_1 to 37 fill positions 0 to 37, with bg_gradient_14 at
     * both 13 and 14. gradient_1 to 33 then fill 38 to 71, with gradient_14 at both 51 and 52.
     * Position 40 therefore shows gradient_3, and any insertion in the first run moves every
     * gradient_ entry after it.
     */
    private static final int[] DRAWABLES = {
            R.drawable.bg_gradient_1, R.drawable.bg_gradient_2, R.drawable.bg_gradient_3, R.drawable.bg_gradient_4,
            R.drawable.bg_gradient_5, R.drawable.bg_gradient_6, R.drawable.bg_gradient_7, R.drawable.bg_gradient_8,
            R.drawable.bg_gradient_9, R.drawable.bg_gradient_10, R.drawable.bg_gradient_11, R.drawable.bg_gradient_12,
            R.drawable.bg_gradient_13, R.drawable.bg_gradient_14, R.drawable.bg_gradient_14, R.drawable.bg_gradient_15,
            R.drawable.bg_gradient_16, R.drawable.bg_gradient_17, R.drawable.bg_gradient_18, R.drawable.bg_gradient_19,
            R.drawable.bg_gradient_20, R.drawable.bg_gradient_21, R.drawable.bg_gradient_22, R.drawable.bg_gradient_23,
            R.drawable.bg_gradient_24, R.drawable.bg_gradient_25, R.drawable.bg_gradient_26, R.drawable.bg_gradient_27,
            R.drawable.bg_gradient_28, R.drawable.bg_gradient_29, R.drawable.bg_gradient_30, R.drawable.bg_gradient_31,
            R.drawable.bg_gradient_32, R.drawable.bg_gradient_33, R.drawable.bg_gradient_34, R.drawable.bg_gradient_35,
            R.drawable.bg_gradient_36, R.drawable.bg_gradient_37,
            R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3, R.drawable.gradient_4,
            R.drawable.gradient_5, R.drawable.gradient_6, R.drawable.gradient_7, R.drawable.gradient_8,
            R.drawable.gradient_9, R.drawable.gradient_10, R.drawable.gradient_11, R.drawable.gradient_12,
            R.drawable.gradient_13, R.drawable.gradient_14, R.drawable.gradient_14, R.drawable.gradient_15,
            R.drawable.gradient_16, R.drawable.gradient_17, R.drawable.gradient_18, R.drawable.gradient_19,
            R.drawable.gradient_20, R.drawable.gradient_21, R.drawable.gradient_22, R.drawable.gradient_23,
            R.drawable.gradient_24, R.drawable.gradient_25, R.drawable.gradient_26, R.drawable.gradient_27,
            R.drawable.gradient_28, R.drawable.gradient_29, R.drawable.gradient_30, R.drawable.gradient_31,
            R.drawable.gradient_32, R.drawable.gradient_33};

    /**
     * All instances share the static array, since the base class stores the reference as given;
     * getCount is its length, 72.
     */
    public GradientAdapter(Context context) {
        super(context, DRAWABLES);
    }
}
