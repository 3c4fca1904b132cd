package com.dalvaria.collage.maker.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A collage cell whose picture pans with a one-finger drag and zooms with a pinch, through the
 * image matrix. A new picture, or a new cell size, starts the matrix over so that the picture
 * covers the cell, centred, as centerCrop would. A touch that neither moves past the touch slop
 * nor pinches counts as a click.
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * Set once the current gesture drags past the slop or adds a second finger; it then is no
     * click.
     */
    private boolean moved;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        setImageMatrix(matrix);
                        return true;
                    }
                });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        coverCell();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        coverCell();
    }

    /**
     * Scales the picture by the larger of the two side ratios and centres it in the cell. Waits
     * for both a picture and a laid-out cell; the super constructor may call in before either.
     */
    private void coverCell() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        float scale = Math.max((float) getWidth() / dw, (float) getHeight() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (moved && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    setImageMatrix(matrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue the drag from the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(index);
                y = event.getY(index);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
