package com.dalvaria.collage.maker;

import androidx.viewpager.widget.ViewPager;

/**
 * Forwards page changes of the view pager to the activity.
 */
class PageSelectedListener implements ViewPager.OnPageChangeListener {
    final ViewPagerStyleMainActivity activity;

    /**
     * The activity is kept so that each call can pass it to the static handler.
     */
    PageSelectedListener(ViewPagerStyleMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int viewPagerPosition) {

        ViewPagerStyleMainActivity.handlePageChange(activity, viewPagerPosition);
    }
}
