/*
 * Builds and edits the content layered over a PhotoEditorView's photo. The add methods create a
 * TextView or ImageView, and addItem centres it, gives it its own ItemTouchListener and passes it
 * to record. The added list therefore holds views and, from anything else passed to record, brush
 * strokes in the type of brushView.strokes, all in one order. Undo and redo move the last entry
 * between added and undone, and either detach and reattach the view or take the stroke out of and
 * back into the brush layer's stroke list. Item touches and text taps call the EditorListener
 * directly, so setEditorListener must come before the first touch.
 */
package sylanix.textonphoto.editorscode.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sylanix.textonphoto.editorscode.style.TextStyle;

/**
 * Edits what a PhotoEditorView shows: text, emoji and image items that a finger drags (and
 * scales with a pinch), brush strokes, and a colour effect on the photo. Items and strokes are
 * recorded in the order they are added, so undo takes the last one away and redo puts it back.
 */
public class PhotoEditor {
    private final Context context;
    private final PhotoEditorView editorView;
    private final BrushDrawingView brushView;
    /**
     * Fixed at build time and read by every item's touch listener whenever a pinch moves.
     */
    private final boolean pinchTextScalable;
    /**
     * Item views and strokes on show, oldest first; undone holds what undo took, last on top.
     */
    private final List<Object> added = new ArrayList<>();
    private final List<Object> undone = new ArrayList<>();
    /**
     * The border around the item touched last. One drawable, so only one item shows it.
     */
    private final GradientDrawable helperBox = new GradientDrawable();
    /**
     * The view now wearing helperBox, or null; it lets clearHelperBox and the next touch take the
     * border off the right view.
     */
    private View boxedView;
    private EditorListener listener;

    private PhotoEditor(Builder builder) {
        this.context = builder.context;
        this.editorView = builder.editorView;
        this.pinchTextScalable = builder.pinchTextScalable;
        // The brush layer comes from the view, so this editor and the view share one stroke list,
        // the one that undo and redo edit.
        this.brushView = editorView.brushView;
        this.brushView.editor = this;
        this.helperBox.setStroke(3, Color.GRAY);
    }

    public void setEditorListener(EditorListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a text item in the middle of the photo, styled as applyText says.
     */
    public void addText(String text, TextStyle style, int shadowRadius, int shadowDx, int shadowDy,
                        int shadowColor, int textStyle, Typeface typeface, Shader shader,
                        int gravity, float lineSpacing, float letterSpacing) {
        TextView view = new TextView(context);
        // This size is in sp, the unit of the one-argument setTextSize; applyText never sets a
        // size, so editText keeps it and a pinch changes only the view's scale.
        view.setTextSize(30);
        applyText(view, text, style, shadowRadius, shadowDx, shadowDy, shadowColor, textStyle,
                typeface, shader, gravity, lineSpacing, letterSpacing);
        addItem(view, EditorItem.TEXT);
    }

    /**
     * Restyles the text item view (as given to onTextEdit) in place, with addText's values.
     */
    public void editText(View view, String text, TextStyle style, int shadowRadius, int shadowDx,
                         int shadowDy, int shadowColor, int textStyle, Typeface typeface,
                         Shader shader, int gravity, float lineSpacing, float letterSpacing) {
        applyText((TextView) view, text, style, shadowRadius, shadowDx, shadowDy, shadowColor,
                textStyle, typeface, shader, gravity, lineSpacing, letterSpacing);
    }

    public void addEmoji(String emoji) {
        TextView view = new TextView(context);
        // Emoji start larger than text, at 50 sp.
        view.setTextSize(50);
        view.setText(emoji);
        addItem(view, EditorItem.EMOJI);
    }

    public void addImage(Bitmap bitmap) {
        ImageView view = new ImageView(context);
        // Lets the view's bounds follow the bitmap's aspect ratio, since addItem gives it
        // wrap_content on both sides.
        view.setAdjustViewBounds(true);
        view.setImageBitmap(bitmap);
        addItem(view, EditorItem.IMAGE);
    }

    /**
     * True lets a finger draw with the brush (not the eraser); false stops drawing.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushView.drawingMode = brushDrawingMode;
        // Switching the brush on or off always leaves eraser mode, so brushEraser must be called
        // again to erase.
        brushView.eraser = false;
    }

    public void setBrushColor(int color) {
        brushView.color = color;
    }

    /**
     * Opacity of the next strokes, 0 (invisible) to 100 (opaque).
     */
    public void setOpacity(int opacity) {
        brushView.opacity = opacity;
    }

    public void setBrushSize(float size) {
        brushView.size = size;
    }

    /**
     * The next strokes erase what was drawn, at the brush size, until setBrushDrawingMode.
     */
    public void brushEraser() {
        brushView.drawingMode = true;
        brushView.eraser = true;
    }

    public void undo() {
        // With nothing on show undo does nothing, and undone is left as it is.
        if (added.isEmpty()) {
            return;
        }
        // Takes the newest entry; a View is an item, and anything else is treated as a stroke.
        Object item = added.remove(added.size() - 1);
        if (item instanceof View) {
            editorView.removeView((View) item);
        } else {
            brushView.strokes.remove(item);
            // Redraws the layer so the stroke disappears at once, not at the next draw.
            brushView.invalidate();
        }
        // Kept as the same object so redo can put it back unchanged; record clears this list once
        // something new is added.
        undone.add(item);
    }

    @SuppressWarnings("unchecked")
    public void redo() {
        if (undone.isEmpty()) {
            return;
        }
        Object item = undone.remove(undone.size() - 1);
        if (item instanceof View) {
            // Back with its own layout params, position and scale.
            editorView.addView((View) item);
        } else {
            // Anything not a View goes back into the stroke list as a Pair<Path, Paint>, the
            // element type of brushView.strokes, and is drawn again on invalidate.
            brushView.strokes.add((Pair<Path, Paint>) item);
            brushView.invalidate();
        }
        // Back on top of added, so another undo takes it off again.
        added.add(item);
    }

    /**
     * Takes the selection border off, so a capture of the editor does not show it.
     */
    public void clearHelperBox() {
        if (boxedView != null) {
            boxedView.setBackground(null);
            boxedView = null;
        }
    }

    /**
     * True while no item or stroke is on show.
     */
    public boolean isCacheEmpty() {
        // Looks at added only, so undone entries and the photo's colour filter don't count.
        return added.isEmpty();
    }

    /**
     * Puts the option's colour effect on the photo in place of any earlier one; NONE removes it.
     */
    public void setFilterEffect(EditorOption option) {
        // A new filter is built on each call, and a null matrix takes the filter off the photo's
        // ImageView.
        editorView.getSource().setColorFilter(option.matrix == null ? null
                : new ColorMatrixColorFilter(option.matrix));
    }

    /**
     * Records a new item or stroke; a new one ends what redo could put back.
     */
    void record(Object item) {
        added.add(item);
        // Example: add A, add B, undo (undone is [B]), add C: added is [A, C] and B can no longer
        // come back.
        undone.clear();
    }

    /**
     * Reports a touch down or up on an item or stroke, with its place in added (-1 if none).
     */
    void touched(EditorItem kind, Object item, boolean down) {
        // indexOf goes by equals; a view that was undone and is no longer in added gives -1.
        int position = added.indexOf(item);
        if (down) {
            // Both forms are called, the one without position first.
            listener.onItemDown(kind);
            listener.onItemDownAt(kind, position);
        } else {
            listener.onItemUp(kind);
            listener.onItemUpAt(kind, position);
        }
    }

    private void addItem(View view, EditorItem kind) {
        // The 12 px on each side keeps the content clear of the helper box border, which is drawn
        // as the background.
        view.setPadding(12, 12, 12, 12);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Every new item starts centred; dragging changes only its translation, so the centre
        // stays the origin of its moves.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // One listener per item, so drag and pinch state is never shared between items.
        view.setOnTouchListener(new ItemTouchListener(kind));
        editorView.addView(view, params);
        // Recording after attaching; this also ends what redo could bring back.
        record(view);
    }

    /**
     * Colour and typeface come from style, then typeface in textStyle replaces that typeface. The
     * shader is set after the colour: while set it fills the glyphs instead. The values are kept
     * as the view's tag, a Runnable that hands them to onTextEdit when the item is tapped.
     */
    private void applyText(final TextView view, final String text, final TextStyle style,
                           final int shadowRadius, final int shadowDx, final int shadowDy,
                           final int shadowColor, final int textStyle, final Typeface typeface,
                           final Shader shader, final int gravity, final float lineSpacing,
                           final float letterSpacing) {
        view.setText(text);
        view.setTextColor(style.getTextColor());
        view.setTypeface(style.getTypeface());
        // This second call replaces the style's typeface, so style.getTypeface() reaches only the
        // values handed to onTextEdit.
        view.setTypeface(typeface, textStyle);
        view.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        // A null shader takes an earlier one off, so editing with no shader brings back the plain
        // text colour.
        view.getPaint().setShader(shader);
        view.setGravity(gravity);
        // lineSpacing is the multiplier; the fixed extra added to each line is 1 px.
        view.setLineSpacing(1f, lineSpacing);
        view.setLetterSpacing(letterSpacing);
        // A new tag on every apply, so a tap after editText hands back the latest values; only
        // text items get one, so only they react to a tap.
        view.setTag(new Runnable() {
            @Override
            public void run() {
                // The view itself is passed along, so the listener can hand it back to editText.
                listener.onTextEdit(view, text, style.getTextColor(), style.getTypeface(),
                        shadowRadius, shadowDx, shadowDy, shadowColor, textStyle, typeface,
                        shader, gravity, lineSpacing, letterSpacing);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView editorView;
        /**
         * False unless set, so text items ignore a pinch by default.
         */
        private boolean pinchTextScalable;

        public Builder(Context context, PhotoEditorView editorView) {
            this.context = context;
            this.editorView = editorView;
        }

        /**
         * Whether a pinch scales text items (emoji and images always scale).
         */
        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            this.pinchTextScalable = pinchTextScalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    /**
     * One finger drags the item, two scale it (text only when pinch scaling is on), and a tap
     * (no drag, no pinch) on a text item runs its tag. A touch puts the helper box on the item.
     */
    private class ItemTouchListener implements View.OnTouchListener {
        private final EditorItem kind;
        /**
         * A finger that moves farther than this from the down point turns the touch into a drag,
         * not a tap.
         */
        private final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        /**
         * Raw screen positions at down and at the previous event, plus the finger span and view
         * scale when the second finger came down.
         */
        private float downX, downY, lastX, lastY, startSpan, startScale;
        private boolean tap, rebase;

        ItemTouchListener(EditorItem kind) {
            this.kind = kind;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Raw coordinates don't shift as the view moves, unlike getX, so deltas between events
            // are not thrown off by the translation just applied.
            float x = event.getRawX();
            float y = event.getRawY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Clears whichever item had the border before, so only the touched one shows
                    // it.
                    clearHelperBox();
                    view.setBackground(helperBox);
                    boxedView = view;
                    downX = x;
                    downY = y;
                    tap = true;
                    rebase = false;
                    // Reported on every down, whether the gesture ends as a tap or a drag.
                    touched(kind, view, true);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The pinch scales relative to this span and the scale at this moment, so
                    // successive pinches build on each other.
                    startSpan = span(view, event);
                    startScale = view.getScaleX();
                    tap = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // With two or more fingers down only the scale changes; the item is not
                    // dragged.
                    if (event.getPointerCount() > 1) {
                        // startSpan > 0 keeps the division below from running when both fingers
                        // came down at the same point.
                        if ((kind != EditorItem.TEXT || pinchTextScalable) && startSpan > 0) {
                            // Example: startScale 1.5, startSpan 200 and a current span of 300
                            // give 1.5 × 300 / 200 = 2.25.
                            float scale = startScale * span(view, event) / startSpan;
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                        }
                    } else if (!rebase) {
                        // Adds the finger's raw movement since the previous event to the
                        // translation, so the item follows the finger.
                        view.setTranslationX(view.getTranslationX() + x - lastX);
                        view.setTranslationY(view.getTranslationY() + y - lastY);
                    }
                    // The skip lasts for one move only; lastX is valid again from the next one.
                    rebase = false;
                    // Example: with touchSlop 8, a move of 6 right and 6 down lies about 8.5 from
                    // the down point, so the touch is no longer a tap.
                    if (Math.hypot(x - downX, y - downY) > touchSlop) {
                        tap = false;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger left may be the one lastX followed: start afresh on the next move.
                    rebase = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // Only views whose tag is a Runnable, the text items, react to a tap.
                    if (tap && view.getTag() instanceof Runnable) {
                        ((Runnable) view.getTag()).run();
                    }
                    touched(kind, view, false);
                    break;
            }
            // Updated after every action, including down, so the first move measures from the down
            // point.
            lastX = x;
            lastY = y;
            // Consumes every event, so this view gets the whole gesture, moves and up included.
            return true;
        }

        /**
         * Distance between the first two fingers in the parent's scale (event points are in the
         * view's own, scaled, coordinates).
         */
        private float span(View view, MotionEvent event) {
            // Example: fingers 100 px apart in the view's coordinates at scale 2 are 200 px apart
            // in the parent.
            return (float) Math.hypot(event.getX(0) - event.getX(1),
                    event.getY(0) - event.getY(1)) * view.getScaleX();
        }
    }
}
