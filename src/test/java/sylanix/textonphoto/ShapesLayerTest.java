/*
 * Checks MainActivity's shape layers: two picks from the shapes list add two EditableLayerView
 * children to rl_content_root, and to the activity's private layers list, read by reflection to
 * compare order. Touches are sent to the window root at window coordinates, as a finger would send
 * them. Results are read by drawing a single layer into a bitmap and sampling pixels; red marks
 * the delete handle of the layer in edit mode. The one test is a single sequence of select, drag,
 * reselect, tint, fade, miss and delete, and each step relies on the positions left by the step
 * before.
 */
package sylanix.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sylanix.textonphoto.editorscode.adapters.ToolType;
import sylanix.textonphoto.layer.EditableLayerView;

/**
 * Shapes picked in the shapes panel become layers that can be selected, dragged and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapesLayerTest {
    /**
     * Assigned in the test before half() and layers() are used, as both read it.
     */
    private MainActivity a;

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger at the view's point (x, y), sent to the window. */
    private void touch(View v, int action, float x, float y) {
        int[] at = new int[2];
        // Window offsets of the view, added to its local point so the root dispatches the event as
        // if a finger touched there.
        v.getLocationInWindow(at);
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0));
        // Idles after every event, so work posted by a handler runs before the next event or
        // check.
        idle();
    }

    private void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    private int pixel(View v, float x, float y) {
        // Draws only this view into a fresh transparent bitmap, so a pixel shows what the layer
        // paints, not what lies beneath it; an empty spot gives 0.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel((int) x, (int) y);
    }

    /** Half the side of a shape's bitmap. */
    private float half(int shape) {
        // The width stands for the side, as the shapes are treated as square.
        return ((BitmapDrawable) a.getResources().getDrawable(shape)).getBitmap().getWidth() / 2f;
    }

    @SuppressWarnings("unchecked")
    private List<View> layers() throws Exception {
        // Reads the private field by name, so renaming layers in MainActivity breaks this test.
        Field f = MainActivity.class.getDeclaredField("layers");
        f.setAccessible(true);
        // The field's own list, not a copy, so later asserts on it see the activity's changes.
        return (List<View>) f.get(a);
    }

    @Test
    public void shapesBecomeLayersToSelectDragAndDelete() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.onToolSelected(ToolType.SHAPES);
        idle();
        RecyclerView shapes = a.findViewById(R.id.rv_shapes_layout);
        // The handle points below treat the first pick as square_fill and the second as
        // circle_fill.
        shapes.findViewHolderForAdapterPosition(0).itemView.performClick();
        shapes.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        ViewGroup root = a.findViewById(R.id.rl_content_root);
        assertEquals(2, root.getChildCount());
        List<View> layers = layers();
        EditableLayerView first = (EditableLayerView) root.getChildAt(0);
        EditableLayerView second = (EditableLayerView) root.getChildAt(1);
        // The list order matches the child order, with the last entry drawn on top.
        assertEquals(Arrays.asList(first, second), layers);

        // Both start centred, the second on top and in edit mode: its delete handle (red) shows
        // at the top-right corner of its bitmap. h1 and h2 are points on the two handles.
        float cx = root.getWidth() / 2f, cy = root.getHeight() / 2f, d = -half(R.drawable.circle_fill) - 8;
        // h1 and h2 sit on each bitmap's right edge, 6 px below its top. d, on the line before, is
        // half the circle's side plus 8 px, taken negative, so after the drag the centre lies 8 px
        // outside the circle's bitmap on both axes.
        float h1x = cx + half(R.drawable.square_fill), h1y = cy - half(R.drawable.square_fill) + 6;
        float h2x = cx + half(R.drawable.circle_fill), h2y = cy - half(R.drawable.circle_fill) + 6;
        assertEquals(Color.RED, pixel(second, h2x, h2y));
        // Each layer is drawn alone, so the square's handle is absent from its own drawing, not
        // hidden by the circle.
        assertNotEquals(Color.RED, pixel(first, h1x, h1y));

        // Drag the second up and left, off the centre: its bitmap follows the finger.
        touch(root, MotionEvent.ACTION_DOWN, cx, cy);
        // The DOWN at the centre hit the top layer, the circle, and the MOVE shifts it by d on
        // both axes.
        touch(root, MotionEvent.ACTION_MOVE, cx + d, cy + d);
        touch(root, MotionEvent.ACTION_UP, cx + d, cy + d);
        assertEquals(0, pixel(second, cx, cy));
        // The circle's handle has moved by the same d.
        assertEquals(Color.RED, pixel(second, h2x + d, h2y + d));

        // A touch on the first, now uncovered, selects it and brings it to the front.
        tap(root, cx, cy);
        // The tap reaches the square because the circle no longer covers the centre; selecting it
        // moves it both to the last child and to the list's end.
        assertSame(first, root.getChildAt(1));
        assertSame(first, layers.get(1));
        assertEquals(Color.RED, pixel(first, h1x, h1y));
        // The circle has left edit mode, so its handle is no longer drawn.
        assertNotEquals(Color.RED, pixel(second, h2x + d, h2y + d));

        // The colour button tints the selected layer with the colour picked in its dialog: blue
        // (hue at a third of the hue bar, full saturation and brightness), then OK.
        int other = pixel(second, cx + d, cy + d);
        // other, read on the line before, is the circle's colour before the change; it must
        // survive, so only the selected layer is tinted.
        a.findViewById(R.id.st_color).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // The events go straight to the picker's views, in their own coordinates.
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 3f, 0));
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getMeasuredWidth(), 0, 0));
        // OK hands the picked colour to the activity, which tints the selected layer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.BLUE, pixel(first, cx, cy));
        assertEquals(other, pixel(second, cx + d, cy + d));

        SeekBar alpha = a.findViewById(R.id.shape_transparent_seekbar);
        // 128 gives an alpha within 0.01 of 0.5, on the selected layer only.
        alpha.setProgress(128);
        assertEquals(0.5f, first.getAlpha(), 0.01f);
        assertEquals(1f, second.getAlpha(), 0f);

        // A touch beside every bitmap is left to the views below.
        assertFalse(first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0)));

        // A tap on the square's delete handle removes it both from the root and from the list.
        tap(root, h1x, h1y);
        assertEquals(1, root.getChildCount());
        assertSame(second, root.getChildAt(0));
        assertEquals(Collections.singletonList(second), layers);
    }
}
