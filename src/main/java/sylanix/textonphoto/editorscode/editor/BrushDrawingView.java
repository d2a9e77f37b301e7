/*
 * Records finger strokes as Path and Paint pairs and redraws all of them on each draw. A stroke
 * begins on down with a Paint built from the current colour, opacity, size and eraser settings,
 * and it grows on each move. On up it joins the strokes list and is handed to PhotoEditor through
 * record and touched. The fields are package-visible, so other code in the package can set them
 * and reach the strokes list.
 */
package sylanix.textonphoto.editorscode.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The transparent layer above the photo that the brush draws on. Each finished stroke is kept as
 * a path with its paint, so undo and redo can take it away or put it back. An eraser stroke clears
 * the strokes under it, never the photo.
 */
class BrushDrawingView extends View {
    /**
     * Finished strokes in drawing order; onDraw replays them in this order, so later strokes,
     * erasers included, act on earlier ones.
     */
    final List<Pair<Path, Paint>> strokes = new ArrayList<>();
    /**
     * When false, every touch is declined and reaches the views below.
     */
    boolean drawingMode;
    /**
     * Read only when a stroke starts, so changing it mid-stroke affects only the next stroke.
     */
    boolean eraser;
    /**
     * Like opacity and size, this is copied into the stroke's Paint on down.
     */
    int color = Color.BLACK;
    /**
     * 0 (invisible) to 100 (opaque).
     */
    int opacity = 100;
    /**
     * The stroke width in pixels.
     */
    float size = 25f;
    /**
     * Must be set before drawing starts, since down and up call it without a check.
     */
    PhotoEditor editor;
    /**
     * The stroke being drawn, null between strokes; onDraw draws it after the finished ones.
     */
    private Pair<Path, Paint> current;

    BrushDrawingView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A layer of its own, so CLEAR takes out earlier strokes and leaves the photo below.
        int count = canvas.saveLayer(null, null);
        // Replays every finished stroke and then the live one inside the layer opened above.
        for (Pair<Path, Paint> stroke : strokes) {
            canvas.drawPath(stroke.first, stroke.second);
        }
        if (current != null) {
            canvas.drawPath(current.first, current.second);
        }
        // Restoring composites the layer onto the canvas, with cleared parts left transparent.
        canvas.restoreToCount(count);
    }

    /**
     * Outside drawing mode touches pass through to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke gets its own Paint, so later changes to the fields leave finished
                // strokes as they were.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(size);
                if (eraser) {
                    // CLEAR erases whatever the layer already holds under the stroke, so colour
                    // and alpha don't matter for it.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                } else {
                    paint.setColor(color);
                    // setAlpha after setColor replaces the colour's own alpha. It maps 0..100 to
                    // 0..255 with integer division, so opacity 50 gives 12750 / 100 = 127.
                    paint.setAlpha(opacity * 255 / 100);
                }
                current = new Pair<>(new Path(), paint);
                current.first.moveTo(x, y);
                // true marks the start of touching this stroke, and the same pair object is passed
                // on up with false.
                editor.touched(EditorItem.BRUSH_DRAWING, current, true);
                break;
            case MotionEvent.ACTION_MOVE:
                current.first.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                current.first.lineTo(x, y);
                // Added to strokes before record and the up callback run, so both see it in the
                // list.
                strokes.add(current);
                editor.record(current);
                editor.touched(EditorItem.BRUSH_DRAWING, current, false);
                // Cleared so that from now on the stroke is drawn only from the strokes list.
                current = null;
                break;
        }
        // Redraws after every handled event, so the stroke follows the finger.
        invalidate();
        return true;
    }
}
