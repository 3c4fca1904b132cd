/*
 * Maps any URI under its authority to one fixed file in the app's files directory; openFile
 * ignores the URI path and the requested mode. onCreate makes sure the file exists, so openFile
 * can succeed before anything has been written to it. query, insert, update and delete change
 * nothing and return null or 0.
 */
package com.dalvaria.collage.maker.freecollage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * Serves the temporary image file Image_1.jpg from internal storage.
 */
public class InternalStorageContentProvider extends ContentProvider {

    /**
     * The URI announced to observers when the file is first created.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://eu.janmuller.android.simplecropimage.example/");

    /**
     * Maps a URI ending to its MIME type; getType checks each key, so both .jpg and .jpeg give
     * image/jpeg.
     */
    private static final HashMap<String, String> mimeTypes = new HashMap<String, String>();

    static {
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".jpeg", "image/jpeg");
    }

    @Override
    public boolean onCreate() {
        try {
            File file = new File(getContext().getFilesDir(), "Image_1.jpg");
            if (!file.exists()) {
                // Creates an empty file only on first run, then notifies observers of CONTENT_URI.
                // Any exception here makes onCreate return false.
                file.createNewFile();
                getContext().getContentResolver().notifyChange(CONTENT_URI, null);
            }
            return (true);
        } catch (Exception e) {
            e.printStackTrace();
            return (false);
        }
    }

    @Override
    public String getType(Uri uri) {
        String path = uri.toString();

        for (String extension : mimeTypes.keySet()) {
            if (path.endsWith(extension)) {
                return (mimeTypes.get(extension));
            }
        }

        // Any other ending has no type, including the bare CONTENT_URI, which ends in a slash.
        return (null);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), "Image_1.jpg");
        if (file.exists()) {
            // The file is always opened read-write, whatever mode the caller passed, so the caller
            // can write the image into it.
            return (ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_READ_WRITE));
        }
        // Reached when the file is absent, for example if onCreate failed to create it or it was
        // deleted afterwards.
        throw new FileNotFoundException(uri.getPath());
    }

    @Override
    public Cursor query(Uri url, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where,
                      String[] whereArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        return 0;
    }
}
