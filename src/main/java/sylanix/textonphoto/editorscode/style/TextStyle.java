/*
 * Mutable holder for a text colour and a typeface, which PhotoEditor reads through the getters
 * each time it styles a text item or reports one for editing.
 */
package sylanix.textonphoto.editorscode.style;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The base look of a text item: its colour and typeface, applied by PhotoEditor.addText and
 * editText before the other values they take.
 */
public class TextStyle {
    /**
     * Black until set; the typeface starts null.
     */
    private int textColor = Color.BLACK;
    private Typeface typeface;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
