/*
 * Shows nine image buttons from layout_four and turns a tap on any of them into a launch of
 * MainActivity. onCreateView inflates the layout, finds buttons grid28 to grid36 and makes this
 * fragment their shared click listener; onClick maps the tapped id to an integer from 28 to 36 and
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
public class GridFourFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Holds the intent built by the latest click; every case in onClick replaces it before use, so
	 * nothing carries over between clicks.
	 */
	private Intent intent;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// A null parent means the root is inflated without parent layout params; the fragment
		// framework adds the returned view to the container itself.
		ViewGroup gridView = (ViewGroup) inflater.inflate( R.layout.layout_four, null);
		// Each id must exist in layout_four, otherwise findViewById returns null and the matching
		// setOnClickListener call throws.
		ImageButton gridButton1 = (ImageButton) gridView.findViewById(R.id.grid28);
		ImageButton gridButton2 = (ImageButton) gridView.findViewById(R.id.grid29);
		ImageButton gridButton3 = (ImageButton) gridView.findViewById(R.id.grid30);
		
		
		ImageButton gridButton4 = (ImageButton) gridView.findViewById(R.id.grid31);
		ImageButton gridButton5 = (ImageButton) gridView.findViewById(R.id.grid32);
		ImageButton gridButton6 = (ImageButton) gridView.findViewById(R.id.grid33);
		ImageButton gridButton7 = (ImageButton) gridView.findViewById(R.id.grid34);
		ImageButton gridButton8 = (ImageButton) gridView.findViewById(R.id.grid35);
		ImageButton gridButton9 = (ImageButton) gridView.findViewById(R.id.grid36);
		// set listener for those button
		gridButton1.setOnClickListener(this);
		// All nine buttons share this one listener, so onClick tells them apart only by view id.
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
		
				// Example: tapping the button with id grid31 matches the fourth case, puts 31
				// under GridSelectorCode and starts MainActivity from the host activity.
				switch (v.getId()) {
				case R.id.grid28:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 28);
					startActivity(intent);
					break;
				case R.id.grid29:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 29);
					startActivity(intent);
					break;
				case R.id.grid30:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 30);
					startActivity(intent);
					break;

				case R.id.grid31:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 31);
					startActivity(intent);
					break;
				case R.id.grid32:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 32);
					startActivity(intent);
					break;

				case R.id.grid33:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 33);
					startActivity(intent);
					break;
				case R.id.grid34:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 34);
					startActivity(intent);
					break;

				case R.id.grid35:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 35);
					startActivity(intent);
					break;
				case R.id.grid36:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 36);
					startActivity(intent);
					break;
				
					
					

				// Any other view id does nothing, so no activity starts.
				default:
					break;
				}
			
		
	}

}
