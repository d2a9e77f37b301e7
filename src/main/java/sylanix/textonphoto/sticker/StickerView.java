/*
 * Keeps an ordered list of stickers, drawn after the children with later ones on top, and one
 * selected sticker, handlingSticker, which gets the border and the icons. On a down,
 * onInterceptTouchEvent claims the gesture when an icon or a sticker is hit. onTouchDown then
 * picks the icon or sticker and saves the down point, the sticker's matrix and its centre,
 * distance and angle. On each move, drags and icon resizes rebuild the sticker's matrix from that
 * saved state instead of adding steps. setLocked turns all touch handling off while the stickers
 * are still drawn.
 */
package sylanix.textonphoto.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds stickers and draws them over its children. A finger on a sticker selects and drags it;
 * the selected sticker shows a border and the icons on its corners, and a touch on an icon is
 * handed to that icon's event. Touches that hit no sticker and no icon go to the children.
 */
public class StickerView extends FrameLayout {

    /**
     * NONE after a down that hit nothing, DRAG while a sticker follows the finger, ICON while an
     * icon's event owns the gesture.
     */
    private static final int NONE = 0, DRAG = 1, ICON = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Not final: setIcons swaps in the caller's list, which is then read directly.
     */
    private List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The handled sticker's matrix at the down. Every move builds moveMatrix from it, so each
     * result depends only on the down state and the current point.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * Largest movement in pixels, on each axis, for which a release still counts as a tap.
     */
    private final int touchSlop;
    private Sticker handlingSticker;
    private StickerIcon currentIcon;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    private int mode = NONE;
    /**
     * Where the gesture's down landed; used for drag offsets and for the tap test.
     */
    private float downX, downY;
    /**
     * The handled sticker's centre at the down event, and the finger's distance and angle from it.
     */
    private float midX, midY, oldDistance, oldRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setShadowLayer(2f, 0, 0, Color.BLACK);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers, the border and the icons all paint over them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker != null && !locked) {
            float[] c = handlingSticker.getMappedCorners();
            // The corners come as left-top, right-top, left-bottom, right-bottom, so the lines go
            // through indexes 0, 2, 6, 4 and back to 0 around the edge instead of across it.
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
            for (StickerIcon icon : icons) {
                icon.draw(canvas, handlingSticker);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Taking the down here keeps it from the children whenever an icon or sticker is hit
            // and sends the gesture to onTouchEvent; downs that miss go to the children as usual.
            return findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // While locked, touches get FrameLayout's default handling.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG && handlingSticker != null) {
                    moveMatrix.set(downMatrix);
                    // Since moveMatrix starts from downMatrix, the offset is the total travel
                    // since the down, not the step since the last move.
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    handlingSticker.setMatrix(moveMatrix);
                    if (constrained) {
                        // Applied after setMatrix, to the sticker's own matrix. downMatrix is left
                        // unchanged, so each move starts unconstrained and is corrected again.
                        constrainSticker(handlingSticker);
                    }
                } else if (mode == ICON) {
                    // The icon's event changes the sticker; the invalidate below redraws it.
                    currentIcon.getIconEvent().onActionMove(this, event);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        return true;
    }

    /**
     * An icon of the selected sticker wins over the stickers; otherwise the topmost sticker under
     * the finger becomes the selected one, or none is selected.
     */
    private boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        // findIcon looks only at the selected sticker, so an icon hit keeps that selection.
        // Otherwise the selection becomes the sticker hit, or null when the down missed them all,
        // which deselects.
        currentIcon = findIcon(downX, downY);
        if (currentIcon == null) {
            handlingSticker = findSticker(downX, downY);
        }
        if (handlingSticker != null) {
            // Saved in both drag and icon modes, because zoomAndRotateCurrentSticker also starts
            // from these values. Example: centre (100, 100) and down at (200, 100) give distance
            // 100 and angle 0 degrees.
            downMatrix.set(handlingSticker.getMatrix());
            float[] mid = handlingSticker.getMappedCenter();
            midX = mid[0];
            midY = mid[1];
            oldDistance = (float) Math.hypot(downX - midX, downY - midY);
            oldRotation = (float) Math.toDegrees(Math.atan2(downY - midY, downX - midX));
        }
        invalidate();
        if (currentIcon != null) {
            mode = ICON;
            currentIcon.getIconEvent().onActionDown(this, event);
            return true;
        }
        if (handlingSticker == null) {
            mode = NONE;
            // False leaves the gesture unclaimed when nothing was hit.
            return false;
        }
        mode = DRAG;
        if (listener != null) {
            listener.onStickerTouchedDown(handlingSticker);
        }
        return true;
    }

    private void onTouchUp(MotionEvent event) {
        if (mode == ICON) {
            currentIcon.getIconEvent().onActionUp(this, event);
        } else if (mode == DRAG && handlingSticker != null && listener != null) {
            // A release within touchSlop of the down on both axes is a tap. Example: with a slop
            // of 8, ending 3 px right and 5 px down reports onStickerClicked, while ending 10 px
            // right reports onStickerDragFinished.
            if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                listener.onStickerClicked(handlingSticker);
            } else {
                listener.onStickerDragFinished(handlingSticker);
            }
        }
        // Reset on every release, so the next gesture starts from its own down.
        mode = NONE;
        invalidate();
    }

    private StickerIcon findIcon(float x, float y) {
        if (handlingSticker != null) {
            for (StickerIcon icon : icons) {
                if (icon.contains(handlingSticker, x, y)) {
                    return icon;
                }
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        // Searched from the end of the list, which is drawn last and so lies on top, so
        // overlapping stickers resolve to the topmost one.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * Moves the sticker back until its centre lies inside the view.
     */
    private void constrainSticker(Sticker sticker) {
        float[] center = sticker.getMappedCenter();
        // Each term is the overshoot past one edge, or 0 inside. Example: in a 1000 px wide view,
        // a centre at x = -50 gives dx = 50 and one at x = 1100 gives dx = -100.
        float dx = Math.max(0, -center[0]) - Math.max(0, center[0] - getWidth());
        float dy = Math.max(0, -center[1]) - Math.max(0, center[1] - getHeight());
        sticker.getMatrix().postTranslate(dx, dy);
    }

    /**
     * Scales and rotates the selected sticker around its centre so that the corner follows the
     * finger: the scale is the finger's distance from the centre over that at the down event,
     * the rotation the change of its angle.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        float distance = (float) Math.hypot(event.getX() - midX, event.getY() - midY);
        float rotation = (float) Math.toDegrees(Math.atan2(event.getY() - midY, event.getX() - midX));
        moveMatrix.set(downMatrix);
        // Example: a down 100 px from the centre at 0 degrees and a finger now 150 px away at 90
        // degrees give scale 1.5 and a 90 degree turn, both about the centre saved at the down.
        moveMatrix.postScale(distance / oldDistance, distance / oldDistance, midX, midY);
        moveMatrix.postRotate(rotation - oldRotation, midX, midY);
        // No invalidate here; onTouchEvent redraws after every move.
        handlingSticker.setMatrix(moveMatrix);
    }

    /**
     * Reports the end of a resize, which also rotates.
     */
    void onResizeFinished() {
        if (handlingSticker != null && listener != null) {
            listener.onStickerResize(handlingSticker);
            listener.onStickerRotate(handlingSticker);
        }
    }

    /**
     * Adds the sticker centred and scaled to half the size that would fit the view, and selects
     * it. Before the first layout the view has no size, so the sticker waits for it.
     */
    public void addSticker(final Sticker sticker) {
        if (getWidth() == 0 || getHeight() == 0) {
            // Posting retries after the pending layout, and repeats until the view has a size.
            post(new Runnable() {
                @Override
                public void run() {
                    addSticker(sticker);
                }
            });
            return;
        }
        // Example: a 200x100 sticker in a 1000x800 view gives min(5, 8) / 2 = 2.5, so it is drawn
        // 500x250.
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
        Matrix matrix = sticker.getMatrix();
        // reset drops any earlier placement, so a sticker added again starts fresh.
        matrix.reset();
        matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        // Centred first, then scaled about the view centre, which keeps it centred.
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public void removeCurrentSticker() {
        if (handlingSticker != null) {
            Sticker sticker = handlingSticker;
            // The listener hears of the sticker after it is removed and the selection is cleared.
            stickers.remove(sticker);
            handlingSticker = null;
            if (listener != null) {
                listener.onStickerDeleted(sticker);
            }
            invalidate();
        }
    }

    public void flipCurrentSticker() {
        if (handlingSticker != null) {
            handlingSticker.flip();
            if (listener != null) {
                listener.onStickerFlipped(handlingSticker);
            }
            invalidate();
        }
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public void deselectSticker() {
        handlingSticker = null;
        invalidate();
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /**
     * A locked view draws its stickers but neither selects nor moves them.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * When set, a dragged sticker's centre is kept inside the view.
     */
    public void setConstrained(boolean constrained) {
        // No redraw is needed; the setting takes effect on the next drag move.
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerResize(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerRotate(Sticker sticker);
    }
}
