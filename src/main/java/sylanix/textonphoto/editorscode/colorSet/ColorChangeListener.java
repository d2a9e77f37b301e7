/*
 * Receives each colour under the finger as it goes down on and drags across a ColorPickerView; the
 * final choice goes to ColorSelectListener.
 */
package sylanix.textonphoto.editorscode.colorSet;

/**
 * Called with the color under the finger while it moves over a ColorPickerView.
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
