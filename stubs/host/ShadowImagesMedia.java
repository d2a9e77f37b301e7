package host;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the host's part (Robolectric): its own MediaStore.Images.Media.getBitmap returns a
 * blank 100x100 bitmap whatever it is given. This one decodes what the URI points to, through the
 * content resolver, as Android does. Registered in robolectric.properties.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        InputStream input = cr.openInputStream(url);
        try {
            return BitmapFactory.decodeStream(input);
        } finally {
            input.close();
        }
    }
}
