/*
 * Shows nine image buttons from layout_three and turns a tap on any of them into a launch of
 * MainActivity. onCreateView inflates the layout, finds buttons grid19 to grid27 and makes this
 * fragment their shared click listener; onClick maps the tapped id to an integer from 19 to 27 and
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
public class GridThreeFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Holds the intent built by the most recent click; each case replaces it before use, so
	 * nothing carries over between taps.
	 */
	private Intent intent;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// A null parent means the root is inflated without parent layout params; the fragment
		// framework adds the returned view to the container.
		ViewGroup gridView = (ViewGroup) inflater.inflate( R.layout.layout_three, null);
		// Every id must be in layout_three, otherwise findViewById gives null and the
		// setOnClickListener call for it throws.
		ImageButton gridButton1 = (ImageButton) gridView.findViewById(R.id.grid19);
		ImageButton gridButton2 = (ImageButton) gridView.findViewById(R.id.grid20);
		ImageButton gridButton3 = (ImageButton) gridView.findViewById(R.id.grid21);
		
		
		ImageButton gridButton4 = (ImageButton) gridView.findViewById(R.id.grid22);
		ImageButton gridButton5 = (ImageButton) gridView.findViewById(R.id.grid23);
		ImageButton gridButton6 = (ImageButton) gridView.findViewById(R.id.grid24);
		ImageButton gridButton7 = (ImageButton) gridView.findViewById(R.id.grid25);
		ImageButton gridButton8 = (ImageButton) gridView.findViewById(R.id.grid26);
		ImageButton gridButton9 = (ImageButton) gridView.findViewById(R.id.grid27);
		// set listener for those button
		gridButton1.setOnClickListener(this);
		// All nine buttons share this listener, so onClick tells them apart only by view id.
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
		
				// Example: tapping grid22 matches the fourth case, stores 22 under
				// GridSelectorCode and starts MainActivity from the host activity.
				switch (v.getId()) {
				case R.id.grid19:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 19);
					startActivity(intent);
					break;
				case R.id.grid20:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 20);
					startActivity(intent);
					break;
				case R.id.grid21:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 21);
					startActivity(intent);
					break;

				case R.id.grid22:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 22);
					startActivity(intent);
					break;
				case R.id.grid23:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 23);
					startActivity(intent);
					break;

				case R.id.grid24:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 24);
					startActivity(intent);
					break;
				case R.id.grid25:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 25);
					startActivity(intent);
					break;

				case R.id.grid26:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 26);
					startActivity(intent);
					break;
				case R.id.grid27:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 27);
					startActivity(intent);
					break;
				
					
					

				// Any other view id does nothing, so no activity is started.
				default:
					break;
				}
			
		
	}
	

}
