/*
 * Copies a captured drawing-cache bitmap into a new, immutable ARGB_8888 bitmap through one static
 * call.
 */
package sylanix.textonphoto.editorscode.editor;

import android.graphics.Bitmap;

/**
 * Turns a view's drawing cache into a bitmap that can be written once the cache is gone.
 */
public class PhotoSaver {
    /**
     * Returns a new ARGB_8888 copy of captured, so the alpha channel is kept and the copy stays
     * valid after the view releases its drawing cache (which recycles captured).
     */
    public static Bitmap saveBitmap(Bitmap captured) {
        // false makes the copy immutable.
        return captured.copy(Bitmap.Config.ARGB_8888, false);
    }
}
