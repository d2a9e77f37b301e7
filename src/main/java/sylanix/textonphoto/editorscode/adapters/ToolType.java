/*
 * ToolsAdapter shows one row per constant and turns a row's position back into a constant through
 * values(), so the declaration order is the strip's order.
 */
package sylanix.textonphoto.editorscode.adapters;

/**
 * The editor's tools, in the order the tool strip shows them. MainActivity.onToolSelected switches
 * on these.
 */
public enum ToolType {
    /**
     * A new constant needs a matching name and icon at the same index in ToolsAdapter's arrays.
     */
    CAMERA, ADDIMAGE, TEXT, OPACITY, BRUSH, MAGIC_BRUSH, ERASER, SHAPES, FILTER, EMOJI, STICKER,
    BLUR, FRAMES, BACKGROUND, GRADIENT, IMAGES, STICKER_1
}
