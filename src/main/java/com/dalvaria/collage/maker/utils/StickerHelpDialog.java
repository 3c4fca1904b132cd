/*
 * Builds the sticker tool's help: HelpDialog shows this fixed text in a titleless window whose one
 * button dismisses it.
 */
package com.dalvaria.collage.maker.utils;

import android.content.Context;

/**
 * Help for the sticker tool.
 */
public class StickerHelpDialog extends HelpDialog {

    public StickerHelpDialog(Context context) {
        super(context, "Tap a sticker to add it. Drag it to move it, pinch to resize it,"
                + " and double-tap it to delete it.");
    }
}
