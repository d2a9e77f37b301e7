/*
 * Holds a sticker's placement as one matrix from drawable coordinates, 0 to width by 0 to height,
 * into view coordinates. draw, getMappedCorners, getMappedCenter and contains all read that
 * matrix, so StickerView moves a sticker only by setting it. The flip flag is applied inside draw,
 * after the matrix, and nothing else reads it.
 */
package sylanix.textonphoto.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * One item held and drawn by StickerView. Its matrix places it in the view's coordinates; a flip
 * mirrors only what is drawn, so the corners (and the icons on them) keep their places.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private boolean flipped;

    public abstract Drawable getDrawable();

    public int getWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    public int getHeight() {
        return getDrawable().getIntrinsicHeight();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        // Copies the values into the sticker's own matrix, so the caller may keep reusing its
        // instance, as StickerView does with moveMatrix.
        this.matrix.set(matrix);
    }

    /**
     * Mirrors the sticker horizontally around its own centre; a second flip undoes it.
     */
    public void flip() {
        flipped = !flipped;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            // Scaling by -1 about the drawable's centre, in drawable coordinates after the concat,
            // mirrors the image inside its own box.
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * The four corners in view coordinates: left-top, right-top, left-bottom, right-bottom.
     */
    public float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public float[] getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    /**
     * True when the view point (x, y) falls on the sticker, rotated and scaled as it is.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the point back into drawable coordinates, so one rectangle test covers any rotation
        // or scale. Example: with scale 2 and no translation, view point (150, 50) maps to (75,
        // 25), inside a 100x50 sticker.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
