/*
 * Feeds a fixed list of 76 sticker drawables to a gallery widget, building each thumbnail as a new
 * image view sized 100 by 100. The item and its id are both just the position, so a caller finds
 * the drawable by indexing the array rather than through getItem. Several BaseAdapter hooks are
 * overridden with constant answers, and observer registration keeps nothing, since the list never
 * changes.
 */
package com.dalvaria.collage.maker;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class StickerAdapter extends BaseAdapter {
    private Context context;
    /**
     * The array order defines the positions, so index 0 is sticker 1. getCount and getView both
     * read this array, so a drawable added here is shown with no other change.
     */
    private Integer[] stickers = {R.drawable.cm_sticker_1, R.drawable.cm_sticker_2,
            R.drawable.cm_sticker_3, R.drawable.cm_sticker_4, R.drawable.cm_sticker_5,
            R.drawable.cm_sticker_6, R.drawable.cm_sticker_7, R.drawable.cm_sticker_8,
            R.drawable.cm_sticker_9, R.drawable.cm_sticker_10, R.drawable.cm_sticker_11,
            R.drawable.cm_sticker_12, R.drawable.cm_sticker_13, R.drawable.cm_sticker_14,
            R.drawable.cm_sticker_15, R.drawable.cm_sticker_16, R.drawable.cm_sticker_17,
            R.drawable.cm_sticker_18, R.drawable.cm_sticker_19, R.drawable.cm_sticker_20,
            R.drawable.cm_sticker_21, R.drawable.cm_sticker_22, R.drawable.cm_sticker_23,
            R.drawable.cm_sticker_24, R.drawable.cm_sticker_25, R.drawable.cm_sticker_26,
            R.drawable.cm_sticker_27, R.drawable.cm_sticker_28, R.drawable.cm_sticker_29,
            R.drawable.cm_sticker_30, R.drawable.cm_sticker_31, R.drawable.cm_sticker_32,
            R.drawable.cm_sticker_33, R.drawable.cm_sticker_34, R.drawable.cm_sticker_35,
            R.drawable.cm_sticker_36, R.drawable.cm_sticker_37, R.drawable.cm_sticker_38,
            R.drawable.cm_sticker_39, R.drawable.cm_sticker_40, R.drawable.cm_sticker_41,
            R.drawable.cm_sticker_42, R.drawable.cm_sticker_43, R.drawable.cm_sticker_44,
            R.drawable.cm_sticker_45, R.drawable.cm_sticker_46, R.drawable.cm_sticker_47,
            R.drawable.cm_sticker_48, R.drawable.cm_sticker_49, R.drawable.cm_sticker_50,
            R.drawable.cm_sticker_51, R.drawable.cm_sticker_52, R.drawable.cm_sticker_53,
            R.drawable.cm_sticker_54, R.drawable.cm_sticker_55, R.drawable.cm_sticker_56,
            R.drawable.cm_sticker_57, R.drawable.cm_sticker_58, R.drawable.cm_sticker_59,
            R.drawable.cm_sticker_60, R.drawable.cm_sticker_61, R.drawable.cm_sticker_62,
            R.drawable.cm_sticker_63, R.drawable.cm_sticker_64, R.drawable.cm_sticker_65,
            R.drawable.cm_sticker_66, R.drawable.cm_sticker_67, R.drawable.cm_sticker_68,
            R.drawable.cm_sticker_69, R.drawable.cm_sticker_70, R.drawable.cm_sticker_71,
            R.drawable.cm_sticker_72, R.drawable.cm_sticker_73, R.drawable.cm_sticker_74,
            R.drawable.cm_sticker_75, R.drawable.cm_sticker_76};

    public StickerAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return stickers.length;
    }

    /**
     * Returns the position boxed as an Integer, not the drawable resource, and getItemId returns
     * the same number as a long.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is not reused, so every call allocates a new ImageView. A position outside 0..75
     * throws ArrayIndexOutOfBoundsException from the array read below.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageview = new ImageView(context);
        imageview.setImageResource(stickers[position]);
        // Each cell is fixed at 100 by 100 pixels. With FIT_XY and 2 px padding on every side, the
        // drawable is stretched to fill the inner 96 by 96 area whatever its aspect ratio.
        imageview.setLayoutParams(new Gallery.LayoutParams(100, 100));
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        imageview.setPadding(2, 2, 2, 2);
        return imageview;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Answers false without consulting getCount, which holds while the array has entries.
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }
}
