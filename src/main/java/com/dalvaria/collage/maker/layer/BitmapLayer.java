package com.dalvaria.collage.maker.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dalvaria.collage.maker.touch.Movable;

/**
 * A sticker or text bitmap drawn centred on its position, scaled and rotated.
 */
public class BitmapLayer extends Movable {
    private final Bitmap bitmap;

    public BitmapLayer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Turns the point back into the bitmap's unrotated frame and checks the scaled half sizes. */
    @Override
    public boolean contains(float px, float py) {
        double dx = px - x;
        double dy = py - y;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double localX = dx * cos + dy * sin;
        double localY = -dx * sin + dy * cos;
        return Math.abs(localX) <= bitmap.getWidth() * Math.abs(scaleX) / 2
                && Math.abs(localY) <= bitmap.getHeight() * Math.abs(scaleY) / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate((float) Math.toDegrees(angle));
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2.0f, -bitmap.getHeight() / 2.0f, null);
        canvas.restore();
    }
}
