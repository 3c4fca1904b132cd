/*
 * Outlines a fixed-size rectangle centred in the view with a dashed border and fills the
 * surrounding area with a shading colour. Dimensions and colours come from resources, read once by
 * initPaints from either constructor. The rectangle and its four outer bands are computed on the
 * first onDraw, when the view's width and height are known, and are kept for every later draw.
 */
package com.dalvaria.collage.maker.multitouch.photosortr.freestyle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalvaria.collage.maker.R;

public class CropOverlay1 extends View {

    /**
     * Centred crop area. It is null until the first draw builds it together with outsideRects.
     */
    private Rect cropRect;
    private Paint borderPaint;
    private int borderWidth;
    private Paint overlayPaint;
    private float cropWidth;
    private float cropHeight;
    /**
     * Four bands, top, left, right and bottom, that cover the whole view except cropRect.
     */
    private Rect[] outsideRects;

    public CropOverlay1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public CropOverlay1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        Resources res = getContext().getResources();
        cropWidth = res.getDimension(R.dimen.crop_width);
        cropHeight = res.getDimension(R.dimen.crop_height);
        borderWidth = Math.round(res.getDimension(R.dimen.crop_border_thickness));

        borderPaint = new Paint();
        borderPaint.setColor(res.getColor(R.color.crop_border));
        borderPaint.setStyle(Paint.Style.STROKE);
        // Dash intervals of borderWidth drawn and 2 * borderWidth skipped, so a 4px border gives
        // 4px dashes with 8px gaps.
        borderPaint.setPathEffect(new DashPathEffect(new float[] { borderWidth, 2 * borderWidth }, 0));
        borderPaint.setStrokeWidth(borderWidth);

        overlayPaint = new Paint();
        overlayPaint.setColor(res.getColor(R.color.crop_exterior));
        overlayPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Computed only once, so resizing the view after the first draw does not move the
        // rectangle.
        if (cropRect == null) {
            cropRect = new Rect();
            // Centres the crop. A 720x1280 view with a 500x300 crop gives left 110, top 490, right
            // 610, bottom 790.
            cropRect.left = Math.round(getWidth() / 2f - cropWidth / 2);
            cropRect.top = Math.round(getHeight() / 2f - cropHeight / 2);
            cropRect.right = cropRect.left + Math.round(cropWidth);
            cropRect.bottom = cropRect.top + Math.round(cropHeight);

            Rect rectTop = new Rect();
            rectTop.left = 0;
            rectTop.top = 0;
            rectTop.right = getWidth();
            rectTop.bottom = cropRect.top;

            Rect rectLeft = new Rect();
            rectLeft.left = 0;
            // Side bands cover only the crop's own height, between the top and bottom bands, so
            // the four bands never overlap.
            rectLeft.top = rectTop.bottom;
            rectLeft.right = cropRect.left;
            rectLeft.bottom = cropRect.bottom;

            Rect rectRight = new Rect();
            rectRight.left = cropRect.right;
            rectRight.top = rectTop.bottom;
            rectRight.right = getWidth();
            rectRight.bottom = cropRect.bottom;

            Rect rectBottom = new Rect();
            rectBottom.top = cropRect.bottom;
            rectBottom.left = 0;
            rectBottom.right = getWidth();
            rectBottom.bottom = getHeight();

            outsideRects = new Rect[] { rectTop, rectLeft, rectRight, rectBottom };
        }

        canvas.drawRect(cropRect, borderPaint);
        for (Rect rect : outsideRects) {
            canvas.drawRect(rect, overlayPaint);
        }
    }
}
