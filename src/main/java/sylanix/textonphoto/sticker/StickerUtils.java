/*
 * Combines two unrelated jobs: a static call that asks MediaScannerConnection to scan one absolute
 * path, with no MIME type and no completion callback, and the flip icon's handler. The flip
 * happens only on release; down and move are ignored.
 */
package sylanix.textonphoto.sticker;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.MotionEvent;

import java.io.File;

/**
 * The flip icon's event, which mirrors the selected sticker horizontally, and the gallery
 * notice for saved files.
 */
public class StickerUtils implements StickerIconEvent {

    /**
     * Has the media scanner index the file, so the gallery lists it.
     */
    public static void notifySystemGallery(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
