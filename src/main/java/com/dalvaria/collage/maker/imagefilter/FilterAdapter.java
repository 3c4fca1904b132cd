package com.dalvaria.collage.maker.imagefilter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

/**
 * Lists the filters of FilterFactory in a Gallery, one labelled box per filter, in the same
 * order, so a clicked position can go straight to FilterFactory.createFilter.
 */
public class FilterAdapter extends BaseAdapter {
    private final Context context;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return FilterFactory.NAMES.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A new view with the filter's name, built on every call: 100 px high and at least 100 px
     * wide, widened to fit the whole name on one line.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = new TextView(context);
        label.setText(FilterFactory.NAMES[position]);
        label.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100));
        label.setMinWidth(100);
        label.setSingleLine(true);
        label.setPadding(8, 0, 8, 0);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.parseColor("#78c059"));
        return label;
    }
}
