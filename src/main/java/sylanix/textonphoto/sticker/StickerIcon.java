/*
 * Places a handle on one corner of the selected sticker and reads that corner from
 * Sticker.getMappedCorners on every call, so the handle follows moves, scales and rotations
 * without keeping any state of its own. StickerView draws it, hit-tests it and forwards touches to
 * its event.
 */
package sylanix.textonphoto.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A handle drawn on one corner of the selected sticker. The corner is 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom. It is drawn at its drawable's size, and a touch on it is
 * handed to its event.
 */
public class StickerIcon {

    private final Drawable drawable;
    private final int corner;
    private StickerIconEvent iconEvent;

    public StickerIcon(Drawable drawable, int corner) {
        this.drawable = drawable;
        this.corner = corner;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    /**
     * The icon's centre in view coordinates, on its corner of the sticker.
     */
    float[] getPosition(Sticker sticker) {
        float[] corners = sticker.getMappedCorners();
        // The corners come as x, y pairs, so corner 3 reads indexes 6 and 7.
        return new float[]{corners[corner * 2], corners[corner * 2 + 1]};
    }

    private float getRadius() {
        // Half the drawable's width is the radius for both the drawn square and the round hit
        // area.
        return drawable.getIntrinsicWidth() / 2f;
    }

    void draw(Canvas canvas, Sticker sticker) {
        float[] p = getPosition(sticker);
        float r = getRadius();
        drawable.setBounds((int) (p[0] - r), (int) (p[1] - r), (int) (p[0] + r), (int) (p[1] + r));
        drawable.draw(canvas);
    }

    boolean contains(Sticker sticker, float x, float y) {
        float[] p = getPosition(sticker);
        return Math.hypot(x - p[0], y - p[1]) <= getRadius();
    }
}
