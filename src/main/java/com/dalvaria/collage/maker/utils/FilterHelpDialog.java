/*
 * Builds the filter tool's help: HelpDialog shows this fixed text in a titleless window whose one
 * button dismisses it.
 */
package com.dalvaria.collage.maker.utils;

import android.content.Context;

/**
 * Help for the filter tool.
 */
public class FilterHelpDialog extends HelpDialog {

    public FilterHelpDialog(Context context) {
        super(context, "Pick a cell first, then tap a filter in the list to apply it to that"
                + " cell's photo.");
    }
}
