/*
 * Shows nine image buttons from layout_two and turns a tap on any of them into a launch of
 * MainActivity. onCreateView inflates the layout, finds buttons grid10 to grid18 and makes this
 * fragment their shared click listener; onClick maps the tapped id to an integer from 10 to 18 and
 * sends it in the GridSelectorCode extra. The sibling grid fragments each use their own
 * non-overlapping block of codes.
 */
package com.dalvaria.collage.maker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

@SuppressLint("NewApi")
public class GridTwoFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Holds the intent from the latest click; each case builds a new one before starting the
	 * activity, so no state is kept between taps.
	 */
	private Intent intent;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// With null as the parent the root is inflated without parent layout params; the fragment
		// framework attaches the returned view to the container.
		ViewGroup gridView = (ViewGroup) inflater.inflate( R.layout.layout_two, null);
		// Each id must exist in layout_two, or findViewById returns null and the listener call
		// below throws.
		ImageButton gridButton1 = (ImageButton) gridView.findViewById(R.id.grid10);
		ImageButton gridButton2 = (ImageButton) gridView.findViewById(R.id.grid11);
		ImageButton gridButton3 = (ImageButton) gridView.findViewById(R.id.grid12);
		
		
		ImageButton gridButton4 = (ImageButton) gridView.findViewById(R.id.grid13);
		ImageButton gridButton5 = (ImageButton) gridView.findViewById(R.id.grid14);
		ImageButton gridButton6 = (ImageButton) gridView.findViewById(R.id.grid15);
		ImageButton gridButton7 = (ImageButton) gridView.findViewById(R.id.grid16);
		ImageButton gridButton8 = (ImageButton) gridView.findViewById(R.id.grid17);
		ImageButton gridButton9 = (ImageButton) gridView.findViewById(R.id.grid18);
		// set listener for those button
		gridButton1.setOnClickListener(this);
		// The nine buttons share one listener, so onClick distinguishes them only by view id.
		gridButton2.setOnClickListener(this);
		gridButton3.setOnClickListener(this);
		gridButton4.setOnClickListener(this);
		gridButton5.setOnClickListener(this);
		gridButton6.setOnClickListener(this);
		gridButton7.setOnClickListener(this);
		gridButton8.setOnClickListener(this);
		gridButton9.setOnClickListener(this);
		return gridView;
	}
	
	@Override
	public void onClick  (View v) {
		
				// Example: tapping grid13 matches the fourth case, puts 13 under GridSelectorCode
				// and starts MainActivity from the host activity.
				switch (v.getId()) {
				case R.id.grid10:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 10);
					startActivity(intent);
					break;
				case R.id.grid11:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 11);
					startActivity(intent);
					break;
				case R.id.grid12:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 12);
					startActivity(intent);
					break;

				case R.id.grid13:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 13);
					startActivity(intent);
					break;
				case R.id.grid14:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 14);
					startActivity(intent);
					break;

				case R.id.grid15:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 15);
					startActivity(intent);
					break;
				case R.id.grid16:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 16);
					startActivity(intent);
					break;

				case R.id.grid17:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 17);
					startActivity(intent);
					break;
				case R.id.grid18:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 18);
					startActivity(intent);
					break;
						

				// Ids other than grid10 to grid18 are ignored and start nothing.
				default:
					break;
				}
			
		
	}
	

}
