/*
 * Static helpers that the crop screens call in sequence. pickImage starts the gallery request,
 * picked decodes its result through BitmapLoader for 1000 x 1000, cropCentre cuts that to a ratio,
 * and writePng stores the cut in the app cache and returns its URI string for a result Intent.
 * None of them keeps state between calls.
 */
package sylanix.textonphoto.editorscode.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sylanix.textonphoto.filter.BitmapLoader;

/** Gallery pick, centred crop and PNG writing shared by the two crop screens. */
public class CropUtil {
    /**
     * The result comes back to the activity's onActivityResult with this requestCode.
     */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked picture, decoded for 1000 x 1000, or null when the pick was cancelled or unreadable. */
    public static Bitmap picked(Context context, int resultCode, Intent data) {
        // A cancelled pick, a missing Intent or a missing URI each give null, which callers treat
        // as nothing picked.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        return BitmapLoader.decodeBitmap(context, data.getData(), 1000, 1000);
    }

    /** The largest centred region of bitmap whose sides are in the ratio width:height. */
    public static Bitmap cropCentre(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        // Tries the full width first, using integer division. For 1000 x 800 at 16:9, h = 1000 * 9
        // / 16 = 562, which fits, so the cut is 1000 x 562 at (0, 119). At 4:5, h = 1250 is too
        // tall, so h = 800 and w = 800 * 4 / 5 = 640, at (180, 0).
        int h = w * height / width;
        if (h > bitmap.getHeight()) {
            h = bitmap.getHeight();
            w = h * width / height;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }

    /** Writes bitmap as PNG to name in the cache and returns the file's URI as a string. */
    public static String writePng(Context context, Bitmap bitmap, String name) throws IOException {
        // Each caller uses a fixed name, so each call overwrites that caller's previous file.
        File file = new File(context.getCacheDir(), name);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
            // Closing in finally releases the stream even if compress throws.
            fos.close();
        }
        // A file URI string, which the receiving screen has to parse back.
        return Uri.fromFile(file).toString();
    }
}
