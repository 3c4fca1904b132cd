package com.dalvaria.collage.maker.utils;

import android.content.Context;

/**
 * Help for the collage editor, shown on its first launches.
 */
public class CollageHelpDialog extends HelpDialog {

    public CollageHelpDialog(Context context) {
        super(context, "Tap a cell to add a photo from the gallery or camera. Use the tools below"
                + " to change the grid, ratio, background, filters, stickers and text, then save.");
    }
}
