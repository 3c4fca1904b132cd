package com.dalvaria.collage.maker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalvaria.collage.maker.freecollage.Fc_MainActivity;

/**
 * The launcher: seven swipeable pages of grid choices with a page indicator, plus buttons for the
 * fancy grids and the free collage.
 */
public class ViewPagerStyleMainActivity extends FragmentActivity {
    private TextView pageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_activity);
        pageIndicator = (TextView) findViewById(R.id.pageIndicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageSelectedListener(this));
        handlePageChange(this, 0);
        // Code 101 is the only one that makes MainActivity use the fancy grids.
        findViewById(R.id.btn_fancy).setOnClickListener(v -> startActivity(
                new Intent(this, MainActivity.class).putExtra("GridSelectorCode", 101)));
        findViewById(R.id.btn_free_collage).setOnClickListener(v -> startActivity(
                new Intent(this, Fc_MainActivity.class)));
    }

    /** Shows the selected page as "n / 7", counting from 1. */
    static void handlePageChange(ViewPagerStyleMainActivity activity, int position) {
        activity.pageIndicator.setText((position + 1) + " / 7");
    }
}
