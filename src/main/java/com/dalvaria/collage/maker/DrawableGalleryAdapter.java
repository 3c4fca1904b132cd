package com.dalvaria.collage.maker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Shows a fixed list of drawables in a Gallery, one image view per entry, in array order. The
 * item and item id are the position, so callers index their own arrays by it.
 */
public class DrawableGalleryAdapter extends BaseAdapter {
    private final Context context;
    private final int[] drawables;

    public DrawableGalleryAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    public int getCount() {
        return drawables.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new 100 x 100 view on every call; convertView is not reused. FIT_XY stretches the
     * drawable to the square.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawables[position]);
        imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
