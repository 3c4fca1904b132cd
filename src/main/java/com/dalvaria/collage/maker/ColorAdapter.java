/*
 * Supplies the solid background colours to a Gallery: the array below goes to
 * DrawableGalleryAdapter, which shows entry p as a 100 x 100 image and reports p as the item and
 * id, so a clicked position selects the same slot in MainActivity.colorDrawables.
 */
package com.dalvaria.collage.maker;

import android.content.Context;

/**
 * Background colours, in the order of MainActivity.colorDrawables, repeats included
 * (64 entries).
 */
public class ColorAdapter extends DrawableGalleryAdapter {
    /**
     * Positions 0 to 13 hold color_(p + 1), position 14 repeats color_14, 15 to 38 hold color_p,
     * and 39 to 63 hold color_(p + 1) because color_39 is not listed; position 39, for example,
     * shows color_40. Inserting or dropping an entry here shifts every later position.
     */
    private static final int[] DRAWABLES = {
            R.drawable.color_1, R.drawable.color_2, R.drawable.color_3, R.drawable.color_4,
            R.drawable.color_5, R.drawable.color_6, R.drawable.color_7, R.drawable.color_8,
            R.drawable.color_9, R.drawable.color_10, R.drawable.color_11, R.drawable.color_12,
            R.drawable.color_13, R.drawable.color_14, R.drawable.color_14, R.drawable.color_15,
            R.drawable.color_16, R.drawable.color_17, R.drawable.color_18, R.drawable.color_19,
            R.drawable.color_20, R.drawable.color_21, R.drawable.color_22, R.drawable.color_23,
            R.drawable.color_24, R.drawable.color_25, R.drawable.color_26, R.drawable.color_27,
            R.drawable.color_28, R.drawable.color_29, R.drawable.color_30, R.drawable.color_31,
            R.drawable.color_32, R.drawable.color_33, R.drawable.color_34, R.drawable.color_35,
            R.drawable.color_36, R.drawable.color_37, R.drawable.color_38,
            R.drawable.color_40,
            R.drawable.color_41, R.drawable.color_42, R.drawable.color_43, R.drawable.color_44,
            R.drawable.color_45, R.drawable.color_46, R.drawable.color_47, R.drawable.color_48,
            R.drawable.color_49, R.drawable.color_50, R.drawable.color_51, R.drawable.color_52,
            R.drawable.color_53, R.drawable.color_54, R.drawable.color_55, R.drawable.color_56,
            R.drawable.color_57, R.drawable.color_58, R.drawable.color_59, R.drawable.color_60,
            R.drawable.color_61, R.drawable.color_62, R.drawable.color_63, R.drawable.color_64};

    /**
     * Every instance passes this one static array, and the base class keeps the reference without
     * copying it, so getCount always returns 64.
     */
    public ColorAdapter(Context context) {
        super(context, DRAWABLES);
    }
}
