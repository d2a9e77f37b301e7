package com.zomato.photofilters.imageprocessors.a;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Replacement for the photo filter library's preset sub-filter (not served by the registry), chosen
 * by index: 0 none, 1 grayscale, 2 sepia, 3 invert, 4 warm, 5 cool. Other indexes change nothing.
 */
public class a extends SubFilter {
    private final int index;

    public a(int index) {
        this.index = index;
    }

    @Override
    protected int map(int argb) {
        int r = argb >> 16 & 0xff;
        int g = argb >> 8 & 0xff;
        int b = argb & 0xff;
        switch (this.index) {
            case 1:
                float y = 0.299f * r + 0.587f * g + 0.114f * b;
                return rgb(argb, y, y, y);
            case 2:
                return rgb(argb, 0.393f * r + 0.769f * g + 0.189f * b,
                        0.349f * r + 0.686f * g + 0.168f * b, 0.272f * r + 0.534f * g + 0.131f * b);
            case 3:
                return rgb(argb, 255 - r, 255 - g, 255 - b);
            case 4:
                return rgb(argb, r + 30, g + 10, b - 30);
            case 5:
                return rgb(argb, r - 30, g, b + 30);
            default:
                return argb;
        }
    }
}
