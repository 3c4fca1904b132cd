package com.dalvaria.collage.maker.freecollage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.dalvaria.collage.maker.R;
import com.dalvaria.collage.maker.layer.BitmapLayer;
import com.dalvaria.collage.maker.multitouch.photosortr.freestyle.PhotoSortrView1;
import com.dalvaria.collage.maker.touch.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Free collage screen. A photo picked from the gallery is copied to Image_1.jpg, edited in
 * EditActivity, and on return laid loose on the PhotoSortrView1 canvas, where it can be moved.
 */
public class Fc_MainActivity extends Activity implements View.OnClickListener {
    /**
     * The add-photo panel. PhotoSortrView1 takes touches only while it is GONE. Add shows and
     * hides it.
     */
    public static View optionsLayout;
    /**
     * The picture EditActivity's Done handed back, waiting for onResume to place it.
     */
    private static Bitmap editedBitmap;
    private PhotoSortrView1 photoSorter;
    private final ArrayList<Photo> photos = new ArrayList<Photo>();

    public static void setEditedBitmap(Bitmap bitmap) {
        editedBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_main_activity);
        photoSorter = (PhotoSortrView1) findViewById(R.id.freePhotoSorter);
        optionsLayout = findViewById(R.id.optionsLayout);
        optionsLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_free_add).setOnClickListener(this);
        findViewById(R.id.btn_free_gallery).setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_free_add:
                optionsLayout.setVisibility(optionsLayout.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_free_gallery:
                // The panel goes once the pick starts, so a cancelled pick or edit leaves the
                // placed photos movable.
                optionsLayout.setVisibility(View.GONE);
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        // Copies the picked image to the file InternalStorageContentProvider serves; any failure
        // leaves the screen as it was.
        File file = new File(getFilesDir(), "Image_1.jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            return;
        }
        startActivity(new Intent(this, EditActivity.class)
                .putExtra("ImageUri", file.getAbsolutePath()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (editedBitmap != null) {
            photos.add(new BitmapLayer(editedBitmap));
            photoSorter.layoutItems(this, photos);
            photoSorter.invalidate();
            editedBitmap = null;
            optionsLayout.setVisibility(View.GONE);
        }
    }
}
