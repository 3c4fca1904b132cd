/*
 * Supplies frame thumbnails to a Gallery through DrawableGalleryAdapter, which reports the clicked
 * position as the id.
 */
package com.dalvaria.collage.maker;

import android.content.Context;

/**
 * Frame thumbnails, in the order of MainActivity.frameDrawables (18 entries).
 */
public class ThumbFrameAdapter extends DrawableGalleryAdapter {
    /**
     * Frame numbers skip, so position and number differ: position 3 is frame_6, 8 is frame_19, and
     * 17, the last, is frame_45.
     */
    private static final int[] DRAWABLES = {
            R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3,
            R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_9,
            R.drawable.frame_10, R.drawable.frame_11,
            R.drawable.frame_19, R.drawable.frame_37,
            R.drawable.frame_38, R.drawable.frame_39,
            R.drawable.frame_40, R.drawable.frame_41,
            R.drawable.frame_42, R.drawable.frame_43,
            R.drawable.frame_44, R.drawable.frame_45};

    public ThumbFrameAdapter(Context context) {
        super(context, DRAWABLES);
    }
}
