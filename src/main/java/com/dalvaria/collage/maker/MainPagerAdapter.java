package com.dalvaria.collage.maker;

import android.content.Context;

public class MainPagerAdapter extends androidx.fragment.app.l {
    private Context context;

    /**
     * The context is kept, and the fragment manager goes only to the superclass.
     */
    public MainPagerAdapter(Context context, androidx.fragment.app.f fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int c() {
        return 7;
    }
}
