/*
 * Holds an immutable pair of a typeface and a display name, both fixed at construction and read
 * through getters.
 */
package sylanix.textonphoto.editorscode.model;

import android.graphics.Typeface;

/**
 * One row of the font picker: the typeface and the label drawn in it.
 */
public class FontItem {
    private final Typeface typeface;
    private final String name;

    public FontItem(Typeface typeface, String name) {
        this.typeface = typeface;
        this.name = name;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getName() {
        return name;
    }
}
