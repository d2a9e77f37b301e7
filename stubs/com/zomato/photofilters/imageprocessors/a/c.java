package com.zomato.photofilters.imageprocessors.a;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Replacement for the photo filter library's brightness sub-filter (not served by the registry):
 * multiplies r, g and b by the factor; 1.0 leaves the picture as it is.
 */
public class c extends SubFilter {
    private final float factor;

    public c(float factor) {
        this.factor = factor;
    }

    @Override
    protected int map(int argb) {
        return rgb(argb, (argb >> 16 & 0xff) * this.factor, (argb >> 8 & 0xff) * this.factor,
                (argb & 0xff) * this.factor);
    }
}
