package host;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the host's part (Robolectric runs RenderScript's calls but computes nothing): a
 * Gaussian blur, done in Java, of the input allocation's bitmap into the output's, with sigma half
 * the radius, so a radius near 0 leaves the picture as it is. Registered in robolectric.properties.
 */
@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
    private Allocation input;
    private float radius = 5f;

    @Implementation
    protected void setInput(Allocation ain) {
        this.input = ain;
    }

    @Implementation
    protected void setRadius(float radius) {
        // Android's ScriptIntrinsicBlur.setRadius throws when the radius is 0 or less or above 25,
        // but this stub keeps any value unchecked.
        this.radius = radius;
    }

    @Implementation
    protected void forEach(Allocation aout) {
        Bitmap src = ((ShadowAllocation) Shadow.extract(this.input)).bitmap;
        Bitmap dst = ((ShadowAllocation) Shadow.extract(aout)).bitmap;
        int w = src.getWidth();
        int h = src.getHeight();
        int r = (int) Math.ceil(this.radius);
        float sigma = this.radius / 2;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-i * i / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = pass(pass(pixels, w, h, kernel, r, true), w, h, kernel, r, false);
        dst.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * One direction of the separable blur, along rows or along columns; the edges are clamped.
     */
    private static int[] pass(int[] in, int w, int h, float[] kernel, int r, boolean rows) {
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, red = 0, green = 0, blue = 0;
                for (int i = -r; i <= r; i++) {
                    int sx = rows ? Math.min(w - 1, Math.max(0, x + i)) : x;
                    int sy = rows ? y : Math.min(h - 1, Math.max(0, y + i));
                    int p = in[sy * w + sx];
                    float k = kernel[i + r];
                    a += k * (p >>> 24);
                    red += k * ((p >> 16) & 0xff);
                    green += k * ((p >> 8) & 0xff);
                    blue += k * (p & 0xff);
                }
                out[y * w + x] = Math.min(255, Math.round(a)) << 24 | Math.min(255, Math.round(red)) << 16
                        | Math.min(255, Math.round(green)) << 8 | Math.min(255, Math.round(blue));
            }
        }
        return out;
    }
}
