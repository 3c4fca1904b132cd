/*
 * Shows nine image buttons from layout_one and turns a tap on any of them into a launch of
 * MainActivity. onCreateView inflates the layout, finds buttons grid1 to grid9 and makes this
 * fragment their shared click listener; onClick maps the tapped id to an integer from 1 to 9 and
 * sends it in the GridSelectorCode extra. The sibling grid fragments continue with their own
 * higher, non-overlapping code blocks.
 */
package com.dalvaria.collage.maker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

public class GridOneFragment extends Fragment  implements View.OnClickListener {
	
	/**
	 * Holds the intent from the most recent click; each case rebuilds it before starting the
	 * activity, so no state survives between taps.
	 */
	private Intent intent;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// With a null parent the root is inflated without parent layout params; the fragment
		// framework attaches the returned view to the container.
		ViewGroup gridView = (ViewGroup) inflater.inflate( R.layout.layout_one, null);
		// Every id must be present in layout_one, or findViewById yields null and the listener
		// call below throws.
		ImageButton gridButton1 = (ImageButton) gridView.findViewById(R.id.grid1);
		ImageButton gridButton2 = (ImageButton) gridView.findViewById(R.id.grid2);
		ImageButton gridButton3 = (ImageButton) gridView.findViewById(R.id.grid3);
		
		ImageButton gridButton4 = (ImageButton) gridView.findViewById(R.id.grid4);
		ImageButton gridButton5 = (ImageButton) gridView.findViewById(R.id.grid5);
		ImageButton gridButton6 = (ImageButton) gridView.findViewById(R.id.grid6);
		ImageButton gridButton7 = (ImageButton) gridView.findViewById(R.id.grid7);
		ImageButton gridButton8 = (ImageButton) gridView.findViewById(R.id.grid8);
		ImageButton gridButton9 = (ImageButton) gridView.findViewById(R.id.grid9);
		// set listener for those button
		gridButton1.setOnClickListener(this);
		// One shared listener serves all nine buttons, so onClick can only distinguish them by
		// view id.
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
		
				// Example: tapping grid4 matches the fourth case, stores 4 under GridSelectorCode
				// and starts MainActivity from the host activity.
				switch (v.getId()) {
				case R.id.grid1:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 1);
					startActivity(intent);
					break;
				case R.id.grid2:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 2);
					startActivity(intent);
					break;
				case R.id.grid3:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 3);
					startActivity(intent);
					break;

				case R.id.grid4:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 4);
					startActivity(intent);
					break;
				case R.id.grid5:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 5);
					startActivity(intent);
					break;

				case R.id.grid6:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 6);
					startActivity(intent);
					break;
				case R.id.grid7:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 7);
					startActivity(intent);
					break;

				case R.id.grid8:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 8);
					startActivity(intent);
					break;
				case R.id.grid9:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 9);
					startActivity(intent);
					break;
				
					
					

				// Ids outside grid1 to grid9 are ignored and start nothing.
				default:
					break;
				}
			
		
	}
	

}
