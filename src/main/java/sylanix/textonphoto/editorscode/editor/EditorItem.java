/*
 * Names the four kinds of editor content in EditorListener's item callbacks; BrushDrawingView
 * reports its strokes as BRUSH_DRAWING.
 */
package sylanix.textonphoto.editorscode.editor;

/**
 * The kinds of things PhotoEditor puts over the photo, as named in EditorListener callbacks.
 */
public enum EditorItem {
    TEXT,
    EMOJI,
    IMAGE,
    BRUSH_DRAWING
}
