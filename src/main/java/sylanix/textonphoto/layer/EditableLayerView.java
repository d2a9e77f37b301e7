/*
 * Shows one bitmap in a full-size view, placed by a private matrix that starts centred and then
 * follows drags. A down on the delete handle or on the bitmap claims the whole gesture and sets
 * mode. Each later move shifts the matrix by the step since the previous event, and a release on
 * the handle asks the listener to remove the layer. Drawing and hit tests both go through
 * mapBounds, which reuses one RectF, so its result holds only until the next call. The listener
 * must be set before touches arrive, because a down calls it directly.
 */
package sylanix.textonphoto.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A full-size view that draws one bitmap through its own matrix. A finger on the bitmap selects
 * the layer and drags it; in edit mode a border and a delete handle (top-right corner) are drawn.
 * Touches outside the bitmap and the handle are not taken, so the views below get them.
 */
public class EditableLayerView extends View {

    public interface Listener {
        void onLayerRemoved();

        void onLayerSelected(EditableLayerView layer);

        void onLayerBroughtFront(EditableLayerView layer);
    }

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for the bitmap alone; it carries only the colour filter from setColor, and draws the
     * bitmap unchanged until then.
     */
    private final Paint tint = new Paint();
    private final RectF bounds = new RectF();
    /**
     * Radius of the delete handle in pixels; it also sets the stroke width of the border and the
     * cross.
     */
    private final float radius;
    private Bitmap bitmap;
    private Listener listener;
    private boolean inEdit;
    /**
     * Set once the current bitmap has been centred; setBitmap clears it so a new bitmap is centred
     * again.
     */
    private boolean placed;
    /**
     * 1 while dragging, 2 while a touch that began on the delete handle is down, 0 otherwise.
     */
    private int mode;
    private float lastX, lastY;

    public EditableLayerView(Context context) {
        super(context);
        // 12 dp in pixels: at density 2 this is 24 px, which gives a 4 px stroke and, in onDraw,
        // cross arms 12 px from the handle centre.
        radius = 12 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 6);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed makes place centre the new bitmap, dropping any earlier drag.
        placed = false;
        place();
        invalidate();
    }

    /**
     * Tints the bitmap's drawn pixels with the color (SRC_ATOP, as the sticker edit icon tints a
     * sticker); the border and the delete handle keep theirs.
     */
    public void setColor(int color) {
        tint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Centres the bitmap once the view has a size.
     */
    private void place() {
        // A view not yet laid out has width 0, so centring waits for onSizeChanged, and once
        // placed, later size changes keep the dragged position. Example: a 200x100 bitmap in a
        // 1080x1920 view is translated to (440, 910).
        if (!placed && bitmap != null && getWidth() > 0) {
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * The bitmap's rectangle on this view.
     */
    private RectF mapBounds() {
        bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // mapRect returns the axis-aligned box of the mapped rectangle; the matrix here is only
        // ever translated, so that box is the bitmap's exact rectangle.
        matrix.mapRect(bounds);
        return bounds;
    }

    private boolean onHandle(float x, float y) {
        RectF r = mapBounds();
        // A circle of the handle's radius around the top-right corner, live only in edit mode.
        // Part of it lies outside the bitmap, which is why ACTION_DOWN tests the handle before the
        // bounds.
        return inEdit && Math.hypot(x - r.right, y - r.top) <= radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The bitmap is drawn in every mode; only the border and the handle depend on inEdit.
        canvas.drawBitmap(bitmap, matrix, tint);
        if (!inEdit) {
            return;
        }
        RectF r = mapBounds();
        // One paint serves both stroke and fill, so style and colour are reset before each shape.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(r.right, r.top, radius, paint);
        float d = radius / 2;
        paint.setColor(Color.WHITE);
        // The two diagonals cross at the handle centre and draw an X.
        canvas.drawLine(r.right - d, r.top - d, r.right + d, r.top + d, paint);
        canvas.drawLine(r.right - d, r.top + d, r.right + d, r.top - d, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                // A down that hits both the handle and the bitmap counts as a delete press, not a
                // drag.
                if (onHandle(x, y)) {
                    mode = 2;
                } else if (mapBounds().contains(x, y)) {
                    mode = 1;
                    // Selection and bringing to front both happen on the down, before any move.
                    listener.onLayerSelected(this);
                    listener.onLayerBroughtFront(this);
                } else {
                    // Returning false on the down leaves the whole gesture to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // lastX and lastY hold the previous event's point, so each move adds only the
                    // step since then.
                    matrix.postTranslate(x - lastX, y - lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The handle acts on release, and only when the finger is still on it.
                if (mode == 2 && onHandle(x, y)) {
                    listener.onLayerRemoved();
                }
                mode = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                break;
        }
        // Recorded for every event that is taken, the down included, so the first move measures
        // from the down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
