package com.dalvaria.collage.maker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The app's image helper: decodes picked files and gives pictures a border, a circle, a shape mask
 * or rounded corners. Every method returns a new bitmap and leaves its input unchanged.
 */
public class ImageUtils {

    /**
     * Decodes the file, halving the sample size until both sides are at most 1000, as
     * EditActivity does. An unreadable file gives null.
     */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        int inSampleSize = 1;
        while (width > 1000 || height > 1000) {
            width /= 2;
            height /= 2;
            inSampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The picture centred inside a border of the colour, max(w, h) / 25 wide on each side.
     */
    public static Bitmap addBorder(Bitmap src, int color) {
        int border = Math.max(src.getWidth(), src.getHeight()) / 25;
        Bitmap out = Bitmap.createBitmap(src.getWidth() + 2 * border,
                src.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(color);
        canvas.drawBitmap(src, border, border, null);
        return out;
    }

    /**
     * The centre of the picture cut to a circle of its shorter side, ringed in the colour. The
     * result is a square of the shorter side.
     */
    public static Bitmap cropToCircle(Bitmap src, int color) {
        int size = Math.min(src.getWidth(), src.getHeight());
        float ring = Math.max(1, size / 25);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - ring, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, (size - src.getWidth()) / 2f, (size - src.getHeight()) / 2f, paint);
        paint.setXfermode(null);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - ring / 2f, paint);
        return out;
    }

    /**
     * The photo kept where the shape, scaled to the photo's size, is opaque, and transparent
     * elsewhere.
     */
    public static Bitmap maskWithShape(Bitmap photo, Bitmap shape) {
        Bitmap out = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(shape, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(photo, 0, 0, paint);
        return out;
    }

    /**
     * The picture, same size, with its corners rounded by the radius.
     */
    public static Bitmap roundCorners(Bitmap src, int radius) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return out;
    }
}
