/*
 * Supplies a view pager with seven pages, each a new grid fragment created on demand from its
 * position.
 */
package com.dalvaria.collage.maker;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getItem, positions 0 to 6.
        return 7;
    }

    /** Pages 0..6 are the seven grid pages, one fragment each. */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new GridOneFragment();
            case 1:
                return new GridTwoFragment();
            case 2:
                return new GridThreeFragment();
            case 3:
                return new GridFourFragment();
            case 4:
                return new GridFiveFragment();
            case 5:
                return new GridSixFragment();
            // Position 6 lands here, as does any position outside 0..6, so getItem never returns
            // null.
            default:
                return new GridSevenFragment();
        }
    }
}
