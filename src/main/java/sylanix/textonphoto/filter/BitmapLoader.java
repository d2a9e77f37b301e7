/*
 * Reads the picture twice through the content resolver: first only for its size, then for pixels,
 * with a sample size chosen from that size.
 */
package sylanix.textonphoto.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Decodes pictures picked from the gallery at a reduced size. */
public class BitmapLoader {
    /**
     * Decodes uri with the largest power-of-two inSampleSize that still leaves the picture at least
     * width x height (or the whole picture when it is smaller). Returns null when uri can't be read.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        // Example: a 4000 × 3000 picture for 1000 × 700: 2000 × 1500 passes, 1000 × 750 passes,
        // 500 × 375 fails, so inSampleSize is 4 and the bitmap is 1000 × 750.
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        // Off again, so the second pass decodes pixels and returns a bitmap.
        options.inJustDecodeBounds = false;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        // try-with-resources closes the stream after each pass, whether decoding works or not.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
