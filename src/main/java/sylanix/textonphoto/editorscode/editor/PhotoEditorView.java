/*
 * Stacks the photo and the brush layer as the first two children of a RelativeLayout, both
 * matching its size, so anything PhotoEditor adds later draws above them. The brush view is
 * package-visible so PhotoEditor can reach its strokes and settings.
 */
package sylanix.textonphoto.editorscode.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The editor's canvas: the photo filling the view, the transparent brush layer above it, and
 * above both the items PhotoEditor adds.
 */
public class PhotoEditorView extends RelativeLayout {
    private final ImageView source;
    final BrushDrawingView brushView;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new ImageView(context);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        brushView = new BrushDrawingView(context);
        // Added after the photo, so strokes draw on top of it.
        addView(brushView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The photo's ImageView.
     */
    public ImageView getSource() {
        return source;
    }

    /**
     * Sets the photo's alpha, 0 (invisible) to 1 (opaque); strokes and items keep theirs.
     */
    public void setSourceAlpha(float alpha) {
        // Only the ImageView's alpha changes; the bitmap stays the same.
        source.setAlpha(alpha);
    }
}
