/*
 * Builds the fifth page of grid choices. onCreateView inflates layout_five and makes this fragment
 * the click listener of nine image buttons. onClick then turns the tapped button's id into a grid
 * code and starts MainActivity with it. The only state kept is the intent from the latest click.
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

/**
 * Silences lint's new-API check for the whole class, so calls above the minimum SDK are not
 * flagged anywhere in it.
 */
@SuppressLint("NewApi")
public class GridFiveFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Holds only the most recent intent; each case builds a fresh one before adding the extra and
	 * starting it.
	 */
	private Intent intent;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// With a null root the layout is not attached here, and its root's layout attributes are
		// not resolved against a parent; the fragment attaches the returned view itself.
		ViewGroup gridView = (ViewGroup) inflater.inflate( R.layout.layout_five, null);
		// Every id below must exist in layout_five; a missing one gives null and its
		// setOnClickListener call throws.
		ImageButton gridButton1 = (ImageButton) gridView.findViewById(R.id.grid37);
		ImageButton gridButton2 = (ImageButton) gridView.findViewById(R.id.grid38);
		ImageButton gridButton3 = (ImageButton) gridView.findViewById(R.id.grid39);
		
		
		ImageButton gridButton4 = (ImageButton) gridView.findViewById(R.id.grid40);
		ImageButton gridButton5 = (ImageButton) gridView.findViewById(R.id.grid41);
		ImageButton gridButton6 = (ImageButton) gridView.findViewById(R.id.grid42);
		ImageButton gridButton7 = (ImageButton) gridView.findViewById(R.id.grid43);
		ImageButton gridButton8 = (ImageButton) gridView.findViewById(R.id.grid44);
		ImageButton gridButton9 = (ImageButton) gridView.findViewById(R.id.grid45);
		// set listener for those button
		gridButton1.setOnClickListener(this);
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
	
	/**
	 * Opens MainActivity with the tapped button's code under "GridSelectorCode". Each page owns
	 * nine codes: page five starts at 9 × 4 + 1 = 37 and runs to 45. The key and numbers must
	 * match what MainActivity reads.
	 */
	@Override
	public void onClick  (View v) {
		
				// A view id not listed falls to default and starts nothing, so a button added to
				// layout_five needs both a listener above and a case here.
				switch (v.getId()) {
				// Trace: tapping grid37 builds an intent, adds 37 and starts MainActivity. Without
				// the break, control would fall into the grid38 case, replace the intent and start
				// a second MainActivity with 38.
				case R.id.grid37:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 37);
					startActivity(intent);
					break;
				case R.id.grid38:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 38);
					startActivity(intent);
					break;
				case R.id.grid39:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 39);
					startActivity(intent);
					break;

				case R.id.grid40:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 40);
					startActivity(intent);
					break;
				case R.id.grid41:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 41);
					startActivity(intent);
					break;

				case R.id.grid42:
					
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 42);
					startActivity(intent);
					break;
				case R.id.grid43:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 43);
					startActivity(intent);
					break;

				case R.id.grid44:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 44);
					startActivity(intent);
					break;
				case R.id.grid45:
					intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("GridSelectorCode", 45);
					startActivity(intent);
					break;
				
					
					

				default:
					break;
				}
			
		
	}

}
