package com.dalvaria.collage.maker.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dalvaria.collage.maker.R;

/**
 * Asks for a text, a bundled font and a colour. Done returns them as the extras "text",
 * "textTypeface" (an asset path) and "textColor"; back returns RESULT_CANCELED.
 */
public class TextActivity extends Activity {
    private EditText textInput;
    private int textColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.text_activity);
        textInput = (EditText) findViewById(R.id.textInput);
        // Each swatch's tag holds its colour; the input shows the chosen one.
        ViewGroup colorRow = (ViewGroup) findViewById(R.id.colorRow);
        for (int i = 0; i < colorRow.getChildCount(); i++) {
            colorRow.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    textColor = Color.parseColor((String) v.getTag());
                    textInput.setTextColor(textColor);
                }
            });
        }
        findViewById(R.id.btn_text_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RadioGroup fontGroup = (RadioGroup) findViewById(R.id.fontGroup);
                Intent result = new Intent();
                result.putExtra("text", textInput.getText().toString());
                result.putExtra("textTypeface",
                        (String) findViewById(fontGroup.getCheckedRadioButtonId()).getTag());
                result.putExtra("textColor", textColor);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
