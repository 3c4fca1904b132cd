package com.dalvaria.collage.maker.touch;

import android.content.Context;
import android.graphics.Canvas;

/**
 * An item on a photo view: a centre, a scale per axis and an angle in radians, with the hit test
 * and drawing left to subclasses.
 */
public abstract class Photo {
    protected float x;
    protected float y;
    protected float scaleX = 1.0f;
    protected float scaleY = 1.0f;
    protected float angle;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /** The rotation in radians, clockwise on screen. */
    public float getAngle() {
        return angle;
    }

    /** Whether the screen point (x, y) lies on the item. */
    public abstract boolean contains(float x, float y);

    /** Places the item centred at (x, y), unscaled and unrotated. */
    public void load(Context context, float x, float y) {
        this.x = x;
        this.y = y;
        scaleX = 1.0f;
        scaleY = 1.0f;
        angle = 0.0f;
    }

    public abstract void draw(Canvas canvas);
}
