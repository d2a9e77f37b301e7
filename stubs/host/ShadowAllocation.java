package host;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for the host's part (Robolectric runs RenderScript's calls but computes nothing): an
 * Allocation made from a bitmap keeps that bitmap, so ShadowScriptIntrinsicBlur can blur into it
 * and copyTo hands its pixels on. Registered in robolectric.properties.
 */
@Implements(Allocation.class)
public class ShadowAllocation {
    Bitmap bitmap;

    @Implementation
    protected static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
        Allocation allocation = reflector(AllocationReflector.class).createFromBitmap(rs, b);
        ((ShadowAllocation) Shadow.extract(allocation)).bitmap = b;
        return allocation;
    }

    @Implementation
    protected void copyTo(Bitmap b) {
        // Android's Allocation.copyTo(Bitmap) throws when the bitmap's size or format does not
        // match the allocation, but this stub checks neither. It returns at once when given the
        // bitmap it already holds, and otherwise writes that bitmap's pixels into b starting at
        // the top-left corner.
        if (b == this.bitmap) {
            return;
        }
        int w = this.bitmap.getWidth();
        int h = this.bitmap.getHeight();
        int[] pixels = new int[w * h];
        this.bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        b.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    @ForType(Allocation.class)
    interface AllocationReflector {
        @Static
        @Direct
        Allocation createFromBitmap(RenderScript rs, Bitmap b);
    }
}
