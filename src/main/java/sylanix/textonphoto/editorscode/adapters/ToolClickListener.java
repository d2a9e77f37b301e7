/*
 * Callback from FilterAdapter that receives the EditorOption constant of the tapped row.
 */
package sylanix.textonphoto.editorscode.adapters;

import sylanix.textonphoto.editorscode.editor.EditorOption;

/**
 * Told which effect of the editor's filter strip was tapped.
 */
public interface ToolClickListener {
    void onEditorOptionSelected(EditorOption editorOption);
}
