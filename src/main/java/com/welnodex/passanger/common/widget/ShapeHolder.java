/*
 * Wraps a ShapeDrawable with a position, color, alpha and a separate Paint through getter and
 * setter pairs, forwarding color, alpha and size changes into the drawable. The x and y values are
 * only stored here, and the color, alpha and size methods need the drawable passed to the
 * constructor to be non-null.
 */
package com.welnodex.passanger.common.widget;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class ShapeHolder {

    private float x = 0, y = 0;
    private ShapeDrawable shape;
    private int color;
    private float alpha = 1f;
    private Paint paint;

    public void setPaint(Paint value) {
        paint = value;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setX(float value) {
        x = value;
    }

    public float getX() {
        return x;
    }

    public void setY(float value) {
        y = value;
    }

    public float getY() {
        return y;
    }

    public void setShape(ShapeDrawable value) {
        shape = value;
    }

    public ShapeDrawable getShape() {
        return shape;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int value) {
        // Writes into the drawable's own paint, not the paint field, and caches the value for
        // getColor.
        shape.getPaint().setColor(value);
        color = value;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Maps the 0 to 1 alpha to 0 to 255 with rounding, for example 0.5 gives 127.5 plus 0.5,
        // which truncates to 128; the float itself is also stored.
        shape.setAlpha((int) (alpha * 255f + .5f));
    }

    public float getWidth() {
        return shape.getShape().getWidth();
    }

    public void setWidth(float width) {
        Shape s = shape.getShape();
        // Size lives in the Shape, so changing one side reads the current other side and keeps it.
        s.resize(width, s.getHeight());
    }

    public float getHeight() {
        return shape.getShape().getHeight();
    }

    public void setHeight(float height) {
        Shape s = shape.getShape();
        s.resize(s.getWidth(), height);
    }

    public void resizeShape(float width, float height) {
        shape.getShape().resize(width, height);
    }

    public ShapeHolder(ShapeDrawable s) {
        shape = s;
    }


}
