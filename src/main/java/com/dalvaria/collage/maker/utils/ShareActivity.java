package com.dalvaria.collage.maker.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalvaria.collage.maker.R;

import java.io.File;

/**
 * Shows a saved collage and offers to share it. The extra "ImageUri" holds the file's absolute
 * path.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        final String path = getIntent().getStringExtra("ImageUri");
        ((ImageView) findViewById(R.id.sharedImage)).setImageBitmap(BitmapFactory.decodeFile(path));
        // A file:// URI is allowed because the app targets SDK 22.
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/jpeg");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            startActivity(Intent.createChooser(send, "Share"));
        });
    }
}
