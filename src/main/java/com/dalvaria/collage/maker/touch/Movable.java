package com.dalvaria.collage.maker.touch;

/**
 * A photo that a DragManager can move, scale and rotate.
 */
public abstract class Movable extends Photo {

    /** Takes the centre, scales and angle that the painter holds. */
    public void setPosition(DragManager.Painter painter) {
        x = painter.getX();
        y = painter.getY();
        scaleX = painter.getScaleX();
        scaleY = painter.getScaleY();
        angle = painter.getAngle();
    }
}
