/*
 * Passes only the index of the newly selected page to a static handler, with the held activity as
 * its argument. Scroll progress and scroll state changes are ignored.
 */
package com.dalvaria.collage.maker;

import androidx.viewpager.widget.ViewPager;

/**
 * Forwards page changes of the view pager to the activity.
 */
class PageSelectedListener implements ViewPager.OnPageChangeListener {
    final ViewPagerStyleMainActivity activity;

    PageSelectedListener(ViewPagerStyleMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int viewPagerPosition) {

        // The activity goes in as an argument because the handler is static.
        ViewPagerStyleMainActivity.handlePageChange(activity, viewPagerPosition);
    }
}
