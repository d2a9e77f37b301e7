/*
 * Lets each icon supply its own behaviour; the view is passed in so a handler can act on whichever
 * sticker is selected.
 */
package sylanix.textonphoto.sticker;

import android.view.MotionEvent;

/**
 * What a StickerIcon does while a finger is on it. StickerView calls these in order: down,
 * any number of moves, up.
 */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
