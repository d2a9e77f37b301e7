package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * Replacement for the photo filter library (not served by the registry): one step of an a_2
 * chain. It maps every ARGB pixel of a mutable bitmap in place and returns that bitmap.
 */
public abstract class SubFilter {
    protected abstract int map(int argb);

    public Bitmap process(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = this.map(pixels[i]);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Keeps the alpha of argb and puts in r, g and b, each clamped to 0..255. */
    protected static int rgb(int argb, float r, float g, float b) {
        return (argb & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }
}
