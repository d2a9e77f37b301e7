/*
 * Holds the photo and ratio sides in static fields, so they are shared process-wide and keep their
 * values until next assigned.
 */
package sylanix.textonphoto;

import android.graphics.Bitmap;

/**
 * Hands the editor's photo and its crop ratio to the filter screen. A bitmap of up to 1000 pixels
 * per side does not fit in an Intent's extras, so it travels through these static fields.
 */
public class EditorState {
    public static Bitmap bitmap;
    public static int ratioWidth;
    public static int ratioHeight;
}
