package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the photo filter library's filter (not served by the registry): the sub-filters
 * added with a(SubFilter) run in that order on the bitmap given to a(Bitmap), which must be
 * mutable; it is changed in place and returned.
 */
public class a_2 {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void a(SubFilter subFilter) {
        this.subFilters.add(subFilter);
    }

    public Bitmap a(Bitmap bitmap) {
        for (SubFilter subFilter : this.subFilters) {
            bitmap = subFilter.process(bitmap);
        }
        return bitmap;
    }
}
