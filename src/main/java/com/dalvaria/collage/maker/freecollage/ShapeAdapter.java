/*
 * Supplies the shape masks for the free collage's shape gallery. The array goes to
 * DrawableGalleryAdapter, which shows entry p as a 100 x 100 stretched image and returns p as the
 * item id, so a clicked position is only meaningful as an index into EditActivity.shapeIds.
 */
package com.dalvaria.collage.maker.freecollage;

import android.content.Context;

import com.dalvaria.collage.maker.DrawableGalleryAdapter;
import com.dalvaria.collage.maker.R;

/**
 * Shape masks for the shape gallery, in the order of EditActivity.shapeIds (78 entries).
 */
public class ShapeAdapter extends DrawableGalleryAdapter {
    /**
     * The order does not follow the resource numbers. Positions 0 to 2 are style_shape_81 to 83,
     * and position 3 starts style_shape_1. Numbers 12 to 14 are not listed, so position 13 is
     * style_shape_11 and 14 is style_shape_15. Numbers 68 and 75 are also absent, and positions 75
     * to 77 use thumb_style_shape_78 to 80. EditActivity.shapeIds must list the same shapes in
     * this order, or a click applies a different mask from the one shown.
     */
    private static final int[] DRAWABLES = {
            R.drawable.style_shape_81,
            R.drawable.style_shape_82, R.drawable.style_shape_83,
            R.drawable.style_shape_1, R.drawable.style_shape_2,
            R.drawable.style_shape_3, R.drawable.style_shape_4,
            R.drawable.style_shape_5, R.drawable.style_shape_6,
            R.drawable.style_shape_7, R.drawable.style_shape_8,
            R.drawable.style_shape_9, R.drawable.style_shape_10,
            R.drawable.style_shape_11, R.drawable.style_shape_15,
            R.drawable.style_shape_16, R.drawable.style_shape_17,
            R.drawable.style_shape_18, R.drawable.style_shape_19,
            R.drawable.style_shape_20,
            R.drawable.style_shape_21, R.drawable.style_shape_22,
            R.drawable.style_shape_23, R.drawable.style_shape_24,
            R.drawable.style_shape_25, R.drawable.style_shape_26,
            R.drawable.style_shape_27, R.drawable.style_shape_28,
            R.drawable.style_shape_29, R.drawable.style_shape_30,
            R.drawable.style_shape_31, R.drawable.style_shape_32,
            R.drawable.style_shape_33, R.drawable.style_shape_34,
            R.drawable.style_shape_35, R.drawable.style_shape_36,
            R.drawable.style_shape_37, R.drawable.style_shape_38,
            R.drawable.style_shape_39, R.drawable.style_shape_40,
            R.drawable.style_shape_41, R.drawable.style_shape_42,
            R.drawable.style_shape_43, R.drawable.style_shape_44,
            R.drawable.style_shape_45, R.drawable.style_shape_46,
            R.drawable.style_shape_47, R.drawable.style_shape_48,
            R.drawable.style_shape_49, R.drawable.style_shape_50,
            R.drawable.style_shape_51, R.drawable.style_shape_52,
            R.drawable.style_shape_53, R.drawable.style_shape_54,
            R.drawable.style_shape_55, R.drawable.style_shape_56,
            R.drawable.style_shape_57, R.drawable.style_shape_58,
            R.drawable.style_shape_59, R.drawable.style_shape_60,
            R.drawable.style_shape_61, R.drawable.style_shape_62,
            R.drawable.style_shape_63, R.drawable.style_shape_64,
            R.drawable.style_shape_65, R.drawable.style_shape_66,
            R.drawable.style_shape_67, R.drawable.style_shape_69,
            R.drawable.style_shape_70, R.drawable.style_shape_71,
            R.drawable.style_shape_72, R.drawable.style_shape_73,
            R.drawable.style_shape_74, R.drawable.style_shape_76,
            R.drawable.style_shape_77, R.drawable.thumb_style_shape_78,
            R.drawable.thumb_style_shape_79, R.drawable.thumb_style_shape_80};

    /**
     * Every instance shares this static array, since the base class keeps the reference uncopied;
     * getCount is 78 and getView reads drawables[position].
     */
    public ShapeAdapter(Context context) {
        super(context, DRAWABLES);
    }
}
