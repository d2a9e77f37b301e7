/*
 * Hands each move to StickerView, which scales and rotates the selected sticker from the state
 * saved at the down, and reports the finished resize on release.
 */
package sylanix.textonphoto.sticker;

import android.view.MotionEvent;

/**
 * Dragging this icon scales and rotates the selected sticker around its centre.
 */
public class ResizeIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.onResizeFinished();
    }
}
