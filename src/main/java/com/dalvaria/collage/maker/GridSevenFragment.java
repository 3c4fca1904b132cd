/*
 * Shows nine image buttons from layout_seven and turns a tap on any of them into a launch of
 * MainActivity. onCreateView inflates the layout, finds buttons grid55 to grid63 and makes this
 * fragment their shared click listener; onClick maps the tapped id to an integer from 55 to 63 and
 * sends it in the GridSelectorCode extra. The other grid fragments cover lower, non-overlapping
 * code blocks.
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
public class GridSevenFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Holds the intent built by the latest click; each case overwrites it before use, so nothing
	 * is kept from an earlier tap.
	 */
	private Intent intent;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// A null parent inflates the root without parent layout params; the fragment framework
		// adds the returned view to the container.
		ViewGroup gridView = (ViewGroup) inflater.inflate( R.layout.layout_seven, null);
		// Each id must exist in layout_seven, otherwise findViewById returns null and its
		// setOnClickListener call throws.
		ImageButton gridButton1 = (ImageButton) gridView.findViewById(R.id.grid55);
		ImageButton gridButton2 = (ImageButton) gridView.findViewById(R.id.grid56);
		ImageButton gridButton3 = (ImageButton) gridView.findViewById(R.id.grid57);
		
		
		ImageButton gridButton4 = (ImageButton) gridView.findViewById(R.id.grid58);
		ImageButton gridButton5 = (ImageButton) gridView.findViewById(R.id.grid59);
		ImageButton gridButton6 = (ImageButton) gridView.findViewById(R.id.grid60);
		ImageButton gridButton7 = (ImageButton) gridView.findViewById(R.id.grid61);
		ImageButton gridButton8 = (ImageButton) gridView.findViewById(R.id.grid62);
		ImageButton gridButton9 = (ImageButton) gridView.findViewById(R.id.grid63);
		// set listener for those button
		gridButton1.setOnClickListener(this);
		// The nine buttons share this listener, so onClick separates them purely by view id.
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
		
				// Example: tapping grid58 matches the fourth case, puts 58 under GridSelectorCode
				// and starts MainActivity from the host activity.
				switch (v.getId()) {
				case R.id.grid55:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 55);
					startActivity(intent);
					break;
				case R.id.grid56:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 56);
					startActivity(intent);
					break;
				case R.id.grid57:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 57);
					startActivity(intent);
					break;

				case R.id.grid58:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 58);
					startActivity(intent);
					break;
				case R.id.grid59:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 59);
					startActivity(intent);
					break;

				case R.id.grid60:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 60);
					startActivity(intent);
					break;
				case R.id.grid61:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 61);
					startActivity(intent);
					break;

				case R.id.grid62:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 62);
					startActivity(intent);
					break;
				case R.id.grid63:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 63);
					startActivity(intent);
					break;
					

				// Any other view id is ignored and no activity starts.
				default:
					break;
				}
			
		
	}

}
