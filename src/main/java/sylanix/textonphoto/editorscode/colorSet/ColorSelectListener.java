/*
 * Receives the colour under the finger when it lifts from a ColorPickerView, once per gesture.
 */
package sylanix.textonphoto.editorscode.colorSet;

/**
 * Called with the final color when the finger leaves a ColorPickerView.
 */
public interface ColorSelectListener {
    void onColorSelected(int color);
}
