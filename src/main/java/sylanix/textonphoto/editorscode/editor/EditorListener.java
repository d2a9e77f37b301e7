/*
 * Callbacks from PhotoEditor to its host screen: taps on text items with the text's settings,
 * finger down and up on items with and without their position, and the end of a save.
 */
package sylanix.textonphoto.editorscode.editor;

import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

/**
 * What PhotoEditor reports back to the screen that uses it.
 */
public interface EditorListener {
    /**
     * A text item was tapped. rootView is that item's view, to hand back to PhotoEditor.editText;
     * the other values are the ones it was added or last edited with, in addText's order, after
     * the colour and typeface of its TextStyle.
     */
    void onTextEdit(View rootView, String text, int colorCode, Typeface styleTypeface,
                    int shadowRadius, int shadowDx, int shadowDy, int shadowColor, int textStyle,
                    Typeface typeface, Shader shader, int gravity, float lineSpacing,
                    float letterSpacing);

    /**
     * Reports a finger going down on an item of this kind.
     */
    void onItemDown(EditorItem editorItem);

    /**
     * As onItemDown, with the item's place among the added items and strokes (-1 for a stroke
     * still being drawn).
     */
    void onItemDownAt(EditorItem editorItem, int position);

    /**
     * The matching report when the finger lifts.
     */
    void onItemUp(EditorItem editorItem);

    /**
     * As onItemUp, with the item's position given as for onItemDownAt.
     */
    void onItemUpAt(EditorItem editorItem, int position);

    /**
     * A save finished; isImage tells whether an image was written, saved is its path.
     */
    void onImageSaved(boolean isImage, String saved);
}
