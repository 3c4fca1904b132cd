package com.dalvaria.collage.maker.touch;

import android.view.MotionEvent;

/**
 * Turns touch events into moves of one item at a time. One finger drags the picked item; two
 * fingers scale (or skew) it by the change of their distance and rotate it by the change of the
 * angle between them. Each gesture step is measured from an anchor, taken when the item is picked
 * and again whenever a finger goes down or up, so the item never jumps.
 */
public class DragManager<T> {

    /** The view side: finds, reports and moves items. */
    public interface DragCallback<T> {
        T itemAt(DragPointer pointer);

        /** Fills the painter with the item's current state and what it allows. */
        void drawItem(T item, Painter painter);

        /** Applies the painter's new state to the item. */
        boolean dragItem(T item, Painter painter, DragPointer pointer);

        boolean canDragItem(DragPointer pointer, T item);

        /** Called on every first touch, with null when no item is under the finger. */
        void bringToFront(T item, DragPointer pointer);
    }

    /** Up to two finger positions of a touch. */
    public static class DragPointer {
        private int count;
        private float x;
        private float y;
        private float x2;
        private float y2;

        public DragPointer() {
        }

        public void set(DragPointer other) {
            count = other.count;
            x = other.x;
            y = other.y;
            x2 = other.x2;
            y2 = other.y2;
        }

        /** The primary finger's position. */
        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        /** Reads the first two pointers of the event, leaving out the one at index skip. */
        private void fill(MotionEvent event, int skip) {
            count = 0;
            for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
                if (i == skip) {
                    continue;
                }
                if (count == 0) {
                    x = event.getX(i);
                    y = event.getY(i);
                } else {
                    x2 = event.getX(i);
                    y2 = event.getY(i);
                }
                count++;
            }
        }

        private float dx() {
            return x2 - x;
        }

        private float dy() {
            return y2 - y;
        }
    }

    /** An item's centre, scales and angle (radians), with the kinds of change it allows. */
    public static class Painter {
        private float x;
        private float y;
        private float scaleX;
        private float scaleY;
        private float angle;
        private boolean scalable;
        private boolean skewable;
        private boolean rotatable;

        /**
         * The uniform scale is accepted for the callback's sake; uniform scaling multiplies
         * scaleX and scaleY instead, so a skewed item keeps its proportions.
         */
        public void set(float x, float y, boolean scalable, float scale, boolean skewable,
                        float scaleX, float scaleY, boolean rotatable, float angle) {
            this.x = x;
            this.y = y;
            this.scalable = scalable;
            this.skewable = skewable;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.rotatable = rotatable;
            this.angle = angle;
        }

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

        public float getAngle() {
            return angle;
        }
    }

    private final DragCallback<T> callback;
    private final DragPointer pointer = new DragPointer();
    private final DragPointer anchorPointer = new DragPointer();
    private final Painter anchor = new Painter();
    private final Painter painter = new Painter();
    private T item;

    public DragManager(DragCallback<T> callback) {
        this.callback = callback;
    }

    /** Returns true while an item is picked, so the view keeps receiving the gesture. */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointer.fill(event, -1);
                item = callback.itemAt(pointer);
                callback.bringToFront(item, pointer);
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointer.fill(event, -1);
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger is still in this event.
                pointer.fill(event, event.getActionIndex());
                anchor();
                break;
            case MotionEvent.ACTION_MOVE:
                pointer.fill(event, -1);
                move();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = item != null;
                item = null;
                return handled;
        }
        return item != null;
    }

    /** Records the item's state and the fingers' positions that later moves are measured from. */
    private void anchor() {
        if (item != null) {
            callback.drawItem(item, anchor);
            anchorPointer.set(pointer);
        }
    }

    private void move() {
        if (item == null) {
            return;
        }
        callback.drawItem(item, painter);
        if (pointer.count == 1) {
            painter.x = anchor.x + pointer.x - anchorPointer.x;
            painter.y = anchor.y + pointer.y - anchorPointer.y;
        } else if (pointer.count == 2 && anchorPointer.count == 2) {
            float dx = pointer.dx();
            float dy = pointer.dy();
            float adx = anchorPointer.dx();
            float ady = anchorPointer.dy();
            // Distances are kept at least 1 px so two touching fingers do not divide by zero.
            if (painter.scalable) {
                float factor = (float) (Math.hypot(dx, dy) / Math.max(Math.hypot(adx, ady), 1));
                painter.scaleX = anchor.scaleX * factor;
                painter.scaleY = anchor.scaleY * factor;
            } else if (painter.skewable) {
                painter.scaleX = anchor.scaleX * Math.abs(dx) / Math.max(Math.abs(adx), 1);
                painter.scaleY = anchor.scaleY * Math.abs(dy) / Math.max(Math.abs(ady), 1);
            }
            if (painter.rotatable) {
                painter.angle = anchor.angle
                        + (float) (Math.atan2(dy, dx) - Math.atan2(ady, adx));
            }
        }
        callback.dragItem(item, painter, pointer);
    }
}
