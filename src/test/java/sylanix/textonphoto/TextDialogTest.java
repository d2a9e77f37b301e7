/*
 * Tests AddTextDialog as MainActivity opens it from the TEXT tool and from a tapped text item, and
 * as built directly with a style through newInstance. Each test starts from a fresh activity made
 * in open(). dialog() idles the looper and finds the dialog fragment by tag, so it is called after
 * each step that shows the dialog. Text items are read back as the TextView children of
 * photoEditorView. The colour, typeface and shader the dialog submits are checked either on those
 * items or on the dialog's own input.
 */
package sylanix.textonphoto;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sylanix.textonphoto.editorscode.adapters.ToolType;
import sylanix.textonphoto.editorscode.fragment.AddTextDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text dialog from the TEXT tool and from a tapped text item.
 */
@RunWith(RobolectricTestRunner.class)
public class TextDialogTest {
    /**
     * Rebuilt before every test by open().
     */
    private MainActivity a;

    @Before
    public void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Without the idle, the show transaction is not committed and the tag lookup gives null.
        return a.getSupportFragmentManager().findFragmentByTag(AddTextDialog.TAG).getView();
    }

    private void type(View d, String text) {
        ((EditText) d.findViewById(R.id.add_text_edit_text)).setText(text);
    }

    private void done(View d) {
        // The idle lets the item the activity adds be attached before items() reads it.
        d.findViewById(R.id.add_text_done_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor's text items. */
    private List<TextView> items() {
        // Only direct children that are TextViews count, so other children of the editor are
        // skipped.
        ViewGroup editor = a.findViewById(R.id.photoEditorView);
        List<TextView> items = new ArrayList<>();
        for (int i = 0; i < editor.getChildCount(); i++) {
            if (editor.getChildAt(i) instanceof TextView) {
                items.add((TextView) editor.getChildAt(i));
            }
        }
        return items;
    }

    /** A touch at the view's point (x, y), sent to its window as a finger would. */
    private void touch(View v, int action, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates, so the ViewPager around the picker also sees the gesture, as it
        // would with a finger.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0));
    }

    /**
     * Selecting a tab moves the pager to that page; the idle lets the page's views be created.
     */
    private void tab(View d, int position) {
        ((TabLayout) d.findViewById(R.id.tabLayout)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colourFontAndShaderGoOnTheNewItem() {
        a.onToolSelected(ToolType.TEXT);
        View d = dialog();
        type(d, "Hello");
        View picker = d.findViewById(R.id.color_picker_view);
        Bitmap spectrum = Bitmap.createBitmap(picker.getWidth(), picker.getHeight(), Bitmap.Config.ARGB_8888);
        // The picker is drawn before any touch, giving the colour at each point for comparison
        // with the one picked.
        picker.draw(new Canvas(spectrum));
        float x = picker.getWidth() * 0.7f, y = picker.getHeight() * 0.3f;
        // A sideways drag picks colours and leaves the page where it is.
        touch(picker, MotionEvent.ACTION_DOWN, 5, y);
        // A sideways drag that starts 5 px from the picker's left edge, which the pager could take
        // as a swipe; page 0 must stay current.
        touch(picker, MotionEvent.ACTION_MOVE, x / 2, y);
        touch(picker, MotionEvent.ACTION_UP, x, y);
        assertEquals(0, ((ViewPager) d.findViewById(R.id.viewPager)).getCurrentItem());
        // The colour under the point where the finger lifts.
        int colour = spectrum.getPixel((int) x, (int) y);
        tab(d, 1);
        RecyclerView fonts = d.findViewById(R.id.add_text_font_picker_recycler_view);
        // Row 7 of the font list; its typeface is later compared by identity, so the same object
        // must reach the item.
        TextView row = (TextView) fonts.findViewHolderForAdapterPosition(7).itemView;
        row.performClick();
        tab(d, 3);
        // Tab 3 holds the fire design button, which sets the shader.
        d.findViewById(R.id.fire_design_text_font).performClick();
        done(d);

        assertEquals(1, items().size());
        TextView item = items().get(0);
        assertEquals("Hello", item.getText().toString());
        int got = item.getCurrentTextColor();
        for (int shift = 0; shift < 24; shift += 8) {
            // Shifts 0, 8 and 16 compare blue, green and red, each within 2, leaving alpha
            // unchecked; 0xFF3366CC against 0xFF3467CB passes.
            assertEquals(colour >> shift & 255, got >> shift & 255, 2);
        }
        assertSame(row.getTypeface(), item.getTypeface());
        // The glyphs are filled with the fire art.
        Bitmap drawn = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(drawn));
        // The art's top-left pixel is the colour sought; more than 20 drawn pixels equal to it are
        // taken as the glyphs being filled from the art.
        int fire = BitmapFactory.decodeResource(a.getResources(), R.drawable.fire_design).getPixel(0, 0);
        int hits = 0, w = drawn.getWidth();
        for (int i = 0; i < w * drawn.getHeight(); i++) {
            // The index walks the bitmap row by row: x is i % w, y is i / w.
            hits += drawn.getPixel(i % w, i / w) == fire ? 1 : 0;
        }
        assertTrue(hits > 20);
    }

    @Test
    public void emptyTextAddsNothing() {
        a.onToolSelected(ToolType.TEXT);
        View d = dialog();
        done(d);
        assertEquals("Please write anything", ShadowToast.getTextOfLatestToast());
        // The empty text gives only a toast, and no item is added.
        assertEquals(0, items().size());
    }

    @Test
    public void tappedItemIsEditedInPlace() {
        a.onToolSelected(ToolType.TEXT);
        View d = dialog();
        type(d, "Hello");
        done(d);
        TextView item = items().get(0);
        // Read before the edit, to show that re-editing keeps the colour.
        int colour = item.getCurrentTextColor();
        // No colour picked: the dialog's default, black.
        assertEquals(Color.BLACK, colour);
        Typeface font = item.getTypeface();
        // A tap at (5, 5) in the item's own coordinates reopens the dialog filled with its text.
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        d = dialog();
        assertEquals("Hello", ((EditText) d.findViewById(R.id.add_text_edit_text)).getText().toString());
        type(d, "World");
        done(d);
        assertEquals(1, items().size());
        // The same TextView, changed in place, with no second item added.
        assertSame(item, items().get(0));
        assertEquals("World", item.getText().toString());
        assertEquals(colour, item.getCurrentTextColor());
        assertSame(font, item.getTypeface());
    }

    @Test
    public void editingDialogShowsTheTextAndTheStyleItSubmits() {
        // Holds the listener's colour, typeface and shader; the array lets the anonymous class
        // write them.
        final Object[] sent = new Object[3];
        Shader shader = new LinearGradient(0, 0, 10, 10, Color.RED, Color.BLUE, Shader.TileMode.CLAMP);
        // Only the text, colour, typeface and shader passed here are checked.
        AddTextDialog.newInstance(a, "Hello", Color.RED, Typeface.MONOSPACE, 0, 0, 0, 0, shader,
                Gravity.CENTER, 1f, 0f, true).setListener(new AddTextDialog.TextSubmitListener() {
            @Override
            public void onTextSubmitted(String text, int color, Typeface font, int intensity, int x, int y,
                                        int shadow, int style, Shader s, int gravity, float line, float letter) {
                sent[0] = color;
                sent[1] = font;
                sent[2] = s;
            }
        });
        // The test never calls show(): dialog() finds the fragment by tag, so newInstance, given
        // the activity, has shown it.
        View d = dialog();
        EditText input = d.findViewById(R.id.add_text_edit_text);
        assertEquals("Hello", input.getText().toString());
        done(d);
        // The submitted values equal what the input displayed: the same colour, and the very same
        // typeface and shader objects.
        assertEquals(sent[0], input.getCurrentTextColor());
        assertSame(sent[1], input.getTypeface());
        assertSame(sent[2], input.getPaint().getShader());
    }
}
