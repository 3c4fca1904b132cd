/*
 * Shows nine image buttons from layout_six and turns a tap on any of them into a launch of
 * MainActivity. onCreateView inflates the layout, finds buttons grid46 to grid54 and makes this
 * fragment their shared click listener; onClick maps the tapped id to an integer from 46 to 54 and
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
public class GridSixFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Holds the intent from the latest click; every case replaces it before starting the activity,
	 * so clicks share no state.
	 */
	private Intent intent;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Passing null as the parent inflates the root without parent layout params; the fragment
		// framework attaches the returned view itself.
		ViewGroup gridView = (ViewGroup) inflater.inflate( R.layout.layout_six, null);
		// Each id has to exist in layout_six, or findViewById returns null and the matching
		// listener call throws.
		ImageButton gridButton1 = (ImageButton) gridView.findViewById(R.id.grid46);
		ImageButton gridButton2 = (ImageButton) gridView.findViewById(R.id.grid47);
		ImageButton gridButton3 = (ImageButton) gridView.findViewById(R.id.grid48);
		
		
		ImageButton gridButton4 = (ImageButton) gridView.findViewById(R.id.grid49);
		ImageButton gridButton5 = (ImageButton) gridView.findViewById(R.id.grid50);
		ImageButton gridButton6 = (ImageButton) gridView.findViewById(R.id.grid51);
		ImageButton gridButton7 = (ImageButton) gridView.findViewById(R.id.grid52);
		ImageButton gridButton8 = (ImageButton) gridView.findViewById(R.id.grid53);
		ImageButton gridButton9 = (ImageButton) gridView.findViewById(R.id.grid54);
		// set listener for those button
		gridButton1.setOnClickListener(this);
		// A single listener handles all nine buttons, so onClick identifies the tapped one only by
		// its view id.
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
		
				// Example: tapping grid49 matches the fourth case, puts 49 under GridSelectorCode
				// and starts MainActivity from the host activity.
				switch (v.getId()) {
				case R.id.grid46:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 46);
					startActivity(intent);
					break;
				case R.id.grid47:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 47);
					startActivity(intent);
					break;
				case R.id.grid48:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 48);
					startActivity(intent);
					break;

				case R.id.grid49:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 49);
					startActivity(intent);
					break;
				case R.id.grid50:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 50);
					startActivity(intent);
					break;

				case R.id.grid51:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 51);
					startActivity(intent);
					break;
				case R.id.grid52:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 52);
					startActivity(intent);
					break;

				case R.id.grid53:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 53);
					startActivity(intent);
					break;
				case R.id.grid54:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 54);
					startActivity(intent);
					break;
				
					
					

				// Unmatched view ids fall through here and start nothing.
				default:
					break;
				}
			
		
	}

}
