package com.zomato.photofilters.imageprocessors.a;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Replacement for the photo filter library's contrast sub-filter (not served by the registry):
 * scales each channel's distance from mid-grey 128 by the factor; 1.0 leaves the picture as it is.
 */
public class d extends SubFilter {
    private final float factor;

    public d(float factor) {
        this.factor = factor;
    }

    @Override
    protected int map(int argb) {
        return rgb(argb, ((argb >> 16 & 0xff) - 128) * this.factor + 128,
                ((argb >> 8 & 0xff) - 128) * this.factor + 128, ((argb & 0xff) - 128) * this.factor + 128);
    }
}
