/*
 * Deletes the selected sticker when a touch that began on this icon ends, wherever the finger is
 * then; down and move do nothing.
 */
package sylanix.textonphoto.sticker;

import android.view.MotionEvent;

/**
 * Removes the selected sticker when the finger leaves its delete icon.
 */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
