package com.dalvaria.collage.maker.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dalvaria.collage.maker.R;

/**
 * A titleless dialog showing one help text and a "Got it" button that dismisses it.
 */
class HelpDialog extends Dialog {

    HelpDialog(Context context, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help_dialog);
        ((TextView) findViewById(R.id.helpText)).setText(text);
        findViewById(R.id.btn_help_ok).setOnClickListener(v -> dismiss());
    }
}
