/*
 * Holds a list of photos, draws them in list order so the last one is on top, and passes touches
 * to a DragManager. The DragManager calls back here to hit-test, raise, describe and reposition
 * photos. Touches are handled only while Fc_MainActivity's options layout is gone. A double tap
 * then offers to delete the photo at the last recorded touch point. layoutItems supplies the list
 * and loads each photo at a start position, and cycleMode switches which transforms drawItem
 * allows.
 */
package com.dalvaria.collage.maker.multitouch.photosortr.freestyle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dalvaria.collage.maker.freecollage.Fc_MainActivity;
import com.dalvaria.collage.maker.touch.DragManager;
import com.dalvaria.collage.maker.touch.DragManager.DragCallback;
import com.dalvaria.collage.maker.touch.DragManager.DragPointer;
import com.dalvaria.collage.maker.touch.DragManager.Painter;
import com.dalvaria.collage.maker.touch.Movable;
import com.dalvaria.collage.maker.touch.Photo;

import java.util.ArrayList;

public class PhotoSortrView1 extends View implements DragCallback<Photo> {

    private static final String TAG ="PhotoSortrView";
    /**
     * Public list. layoutItems replaces it with the caller's list object itself rather than a
     * copy.
     */
    public ArrayList<Photo> items = new ArrayList<Photo>();

    /**
     * Screen size in pixels, swapped to match the orientation. It is used by layoutItems for
     * placement.
     */
    private int screenWidth;
    private int screenHeight;
    private DragManager<Photo> dragManager = new DragManager<Photo>(this);

    /**
     * Touch point saved by dragItem and bringToFront and read by the delete dialog to choose which
     * photo to remove.
     */
    private DragPointer dragPointer = new DragPointer();
    private Paint highlightPaint;
    /**
     * 0x01 enables rotation, and 0x02 swaps uniform scaling for per-axis scaling. cycleMode steps
     * 1, 2, 0, then back to 1.
     */
    private int mode = 0x01;
    GestureDetector gestureDetector;

    public PhotoSortrView1(Context context, AttributeSet attrs) {
        // The gesture detector exists only when the view is built through this constructor.
        this(context, attrs, 0);

        gestureDetector = new GestureDetector(context, new DoubleTapListener());
    }

    public PhotoSortrView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources res = context.getResources();

        highlightPaint = new Paint();
        highlightPaint.setColor(0xFFFFFF00);
        highlightPaint.setStrokeWidth(5);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setAntiAlias(true);

        /** calculate screen dimensions */
        DisplayMetrics dm = res.getDisplayMetrics();
        // The longer metric becomes the width in landscape and the height otherwise, so metrics of
        // 1080 and 1920 give 1920x1080 in landscape.
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) 
        {
            screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
            screenHeight= Math.min(dm.widthPixels, dm.heightPixels);

        }   
        else 
        {
            screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
            screenHeight= Math.max(dm.widthPixels, dm.heightPixels);
        }
    }


    public boolean isDragEnabled() {
        return false;
    }

    @Override
    public void drawItem(Photo p, Painter painter) {
        float x = p.getX();
        float y = p.getY();

        // Mode 1 reports scalable and rotatable, mode 2 only skewable, and mode 0 only scalable.
        boolean scalable = (mode & 0x02) == 0;
        // Mean of the two axis scales, so 1.5 and 0.5 give 1.0.
        float scale = (p.getScaleX() + p.getScaleY()) / 2;
        
        boolean skewable = (mode & 0x02) != 0;
        float scaleX = p.getScaleX();
        float scaleY = p.getScaleY();
        
        boolean rotatable = (mode & 0x01) != 0;
        float angle = p.getAngle();

        painter.set(x, y, scalable, scale, skewable, scaleX, scaleY, rotatable, angle);

    }

    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete").setCancelable(
                true).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    // Runs on Yes, using the point saved by the latest dragItem or bringToFront
                    // call rather than the double-tap position.
                    public void onClick(DialogInterface dialog, int id) {
                        // removes the photo under the last touch point
                        items.remove(itemAt(dragPointer));
                        invalidate();

                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public boolean dragItem(Photo p, Painter painter, DragPointer dragPointer) {
        // Saves the pointer into this view's own DragPointer for the delete dialog to use.
        this.dragPointer.set(dragPointer);

        ((Movable) p).setPosition(painter);
        invalidate();

        return true;

    }

    @Override
    public boolean canDragItem(DragPointer dragPointer, Photo dragItem) {
        // Result comes from isDragEnabled, which returns false here.
        return isDragEnabled();

    }

    @Override
    public void bringToFront(Photo dragItem, DragPointer dp) {
        //moves the touched photo to the end of the list so it is drawn on top
        this.dragPointer.set(dp);

        // A null item leaves the order as it is, but the pointer is still saved and the view
        // redrawn.
        if (dragItem != null) {
            items.remove(dragItem);
            items.add(dragItem);
        }
        invalidate();
    }


    @Override
    public Photo itemAt(DragPointer dragPointer) {
        float x = dragPointer.getX();
        float y = dragPointer.getY();

        int len = items.size();
        // Searches from the top of the stack down, so overlapping photos resolve to the one drawn
        // last. Returns null if none contains the point.
        for (int i = len - 1; i >= 0; --i) {
            Photo item = (Movable) items.get(i);

            if (item.contains(x, y)) {
                return item;
            }
        }

        return null;
    }

    public void layoutItems(Context context, ArrayList<Photo> photos) {

        this.items = photos;

        Log.d(TAG,"Width: "+ getWidth());
        Log.d(TAG,"Height: "+ getHeight());

        int len = items.size();


        /** initially place the photos over the canvas */
        int width, height;
        // An empty list falls to the else branch and loads nothing.
        if(len==1)
        {
            //a single photo goes to the centre of the screen
            width = screenWidth/2;
            height = screenHeight/2;
            items.get(0).load(context, width, height);
        }
        else
        {
            for (int i = 0; i < len; ++i) {
                double random = Math.random();
                // On a 1080-wide screen the range is 880, so x lands in [100, 980), and y is a
                // third of the height, 640 for 1920.
                double range = screenWidth - 200.0f;
                // random x keeping a 100px margin on both sides
                items.get(i).load(context, (float) (random * range) + 100.0f, screenHeight / 3);
            }
        }
    }

    public void cycleMode() {
        // Wrapping at 3 keeps the two mode bits from being set together.
        mode = (mode + 1) % 0x03;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int len = items.size();
        for (int i = 0; i < len; ++i) {
            items.get(i).draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        try {
            if (Fc_MainActivity.optionsLayout.getVisibility() == View.GONE) {

                // Only the double-tap callback returns true, so this branch runs for a double tap.
                if(gestureDetector.onTouchEvent(event))
                {
                    if(items.size()>0){
                        // No dialog is opened when there are no photos, and the event still
                        // reaches the drag manager.
                        confirmDelete();
                    }

                }

                return dragManager.onTouchEvent(event);
            }

        } catch (Exception e) {
        }



        // Reached when the options layout is not gone or when the block above threw. Exceptions
        // are dropped without logging.
        return false;
    }

    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning true is what makes gestureDetector.onTouchEvent report the double tap and
            // open the delete dialog.
            return true;
        }
    }
}
