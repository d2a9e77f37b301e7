/*
 * Drives MainActivity's drawing tools and checks the pixels they leave on the editor view. Each
 * test picks a tool with onToolSelected and reaches the shown sheet through sheet(). It then sends
 * a horizontal stroke with stroke() and renders the editor with canvas(), comparing against a
 * blank render taken before any stroke. thickness() turns one rendered column into a stroke width,
 * so size changes can be measured in pixels.
 */
package sylanix.textonphoto;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sylanix.textonphoto.editorscode.adapters.ToolType;
import sylanix.textonphoto.editorscode.fragment.EmojiFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The brush, magic brush, eraser and emoji tools through their sheets, drawn on the canvas.
 */
@RunWith(RobolectricTestRunner.class)
public class BrushTest {
    private MainActivity a;
    private ViewGroup editor;

    @Before
    public void open() {
        // Granting all three permissions first lets setup() build the tool strips at once instead
        // of stopping at the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        editor = a.findViewById(R.id.photoEditorView);
    }

    /** The view of the sheet the last tool opened. */
    private View sheet(ToolType tool) {
        a.onToolSelected(tool);
        // Idling runs the pending fragment transaction, so the tool's sheet is attached and
        // visible before the fragments are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        View view = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last visible fragment in list order; if none is visible the
            // method returns null.
            view = f.isVisible() ? f.getView() : view;
        }
        return view;
    }

    private void stroke(float y) {
        // All three events share y, so the stroke is a horizontal line from x 10 to 200 that
        // always crosses x = 100, the column every check samples.
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, y, 0));
    }

    private Bitmap canvas() {
        // Sized to the laid-out editor, so a render is only possible after setup() has measured
        // it.
        Bitmap b = Bitmap.createBitmap(editor.getWidth(), editor.getHeight(), Bitmap.Config.ARGB_8888);
        editor.draw(new Canvas(b));
        return b;
    }

    /** Rows at x = 100 around y whose pixel differs from the blank canvas's. */
    private int thickness(Bitmap b, Bitmap blank, int y) {
        int rows = 0;
        // Scans 120 rows, y - 60 to y + 59, so widths up to 120 px are measurable; a 60 px stroke
        // centred on y counts about 60.
        for (int i = y - 60; i < y + 60; i++) {
            rows += b.getPixel(100, i) != blank.getPixel(100, i) ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void brushDrawsInTheTappedColourAndOpacityAndTheEraserClears() {
        Bitmap blank = canvas();
        View sheet = sheet(ToolType.BRUSH);
        RecyclerView colours = sheet.findViewById(R.id.brush_colors);
        View swatch = colours.findViewHolderForAdapterPosition(2).itemView;
        // The colour is read from the swatch's own background before the click, so the check
        // follows whatever palette sits at position 2.
        int colour = ((ColorDrawable) swatch.getBackground()).getColor();
        swatch.performClick();
        stroke(60);
        assertEquals(colour, canvas().getPixel(100, 60));

        ((SeekBar) sheet.findViewById(R.id.brush_seekbar)).setProgress(50);
        // After progress 50 the new stroke at y = 200 should show alpha about 128 of 255 (within
        // 2) while keeping the chosen colour's red channel.
        stroke(200);
        int half = canvas().getPixel(100, 200);
        assertEquals(128, Color.alpha(half), 2);
        assertEquals(Color.red(colour), Color.red(half), 2);

        a.onToolSelected(ToolType.ERASER);
        // Erasing along y = 60 must restore the blank pixel there and leave the half-opacity
        // stroke at y = 200 untouched, so the eraser only changes pixels under its own path.
        stroke(60);
        assertEquals(blank.getPixel(100, 60), canvas().getPixel(100, 60));
        assertEquals(half, canvas().getPixel(100, 200));
    }

    @Test
    public void magicBrushSizeWidensTheNextStroke() {
        Bitmap blank = canvas();
        View sheet = sheet(ToolType.MAGIC_BRUSH);
        // This first stroke uses the magic brush's starting size; only the stroke at y = 180
        // follows the slider.
        stroke(60);
        ((SeekBar) sheet.findViewById(R.id.brush_seekbar)).setProgress(60);
        stroke(180);
        Bitmap b = canvas();
        int before = thickness(b, blank, 60);
        int after = thickness(b, blank, 180);
        // Progress 60 should give a stroke 60 px thick, within 3, and over 20 px wider than the
        // first stroke, so slider progress maps to pixel width.
        assertEquals(60, after, 3);
        assertTrue(after > before + 20);
    }

    @Test
    public void tappedEmojiGoesOnTheEditorAndTheSheetCloses() {
        // For the emoji tool the visible fragment's root view is the RecyclerView grid itself.
        RecyclerView grid = (RecyclerView) sheet(ToolType.EMOJI);
        TextView first = (TextView) grid.findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The added emoji is expected as the editor's last child.
        TextView item = (TextView) editor.getChildAt(editor.getChildCount() - 1);
        // Character.toChars builds the string because code point 0x1F600 lies above the Basic
        // Multilingual Plane and needs a surrogate pair.
        assertEquals(new String(Character.toChars(0x1F600)), item.getText().toString());
        assertEquals(first.getText().toString(), item.getText().toString());
        // No EmojiFragment may remain in the fragment manager, so the tap removes the sheet rather
        // than only hiding it.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof EmojiFragment);
        }
    }
}
