/*
 * Supplies a gallery with one square image per aspect-ratio drawable, in the fixed order of
 * ratioImages, using each position as both the item and its id.
 */
package com.dalvaria.collage.maker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class RatioGalleryAdapter extends BaseAdapter {
	
	private Context context;

	public RatioGalleryAdapter(Context context) {
		this.context = context;
	}


	/**
	 * Twelve drawables whose index is the position callers see; getCount returns this length, so
	 * reordering or adding entries changes what each position means.
	 */
	private Integer[] ratioImages = {
			
		R.drawable.ratio_1_1,
		R.drawable.ratio_3_4,
		R.drawable.ratio_5_7,
		R.drawable.ratio_2_3,
		R.drawable.ratio_3_5,
		R.drawable.ratio_9_16,
		
		R.drawable.ratio_4_3,
		R.drawable.ratio_7_5,
		R.drawable.ratio_3_2,
		
		R.drawable.ratio_5_3,
		R.drawable.ratio_16_9,
		R.drawable.ratio_x_y,
		

	};

	

	@Override
	public int getCount() {
		return ratioImages.length;
	}

	@Override
	public Object getItem(int pos) {
		// Returns the position itself boxed as an Integer, not the drawable id stored at that
		// position.
		return pos;

	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		
		// A new ImageView is built on every call; convertView is never reused.
		ImageView img = new ImageView(context);

		img.setImageResource(ratioImages[pos]);

		// The size is in raw pixels, 100 by 100, and FIT_XY stretches each drawable to fill that
		// square over a solid background color.
		img.setLayoutParams(new Gallery.LayoutParams(100, 100));
		img.setScaleType(ImageView.ScaleType.FIT_XY);
         img.setBackgroundColor(Color.parseColor("#78c059"));

		return img;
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
		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
