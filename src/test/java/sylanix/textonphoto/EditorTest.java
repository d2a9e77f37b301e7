/*
 * Exercises MainActivity's editor through its tool strip and option strip. tap() scrolls a
 * RecyclerView to a position and clicks that row, with ToolType and EditorOption ordinals as
 * adapter positions. The tests add and move a text item, load a photo and run an option over it,
 * draw and erase with the brush, and set photo opacity. drag() sends touches through the activity,
 * and centre() samples the middle pixel of a rendered view. Undo and redo are checked by child
 * counts and pixels.
 */
package sylanix.textonphoto;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import sylanix.textonphoto.editorscode.adapters.ToolType;
import sylanix.textonphoto.editorscode.editor.EditorOption;
import sylanix.textonphoto.editorscode.editor.PhotoEditorView;
import sylanix.textonphoto.editorscode.fragment.AddTextDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private MainActivity activity;
    private PhotoEditorView editor;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        editor = activity.findViewById(R.id.photoEditorView);
    }

    /**
     * Positions are enum ordinals, so both strips must list tools and options in enum order.
     */
    private void tap(int stripId, int position) {
        RecyclerView strip = activity.findViewById(stripId);
        strip.scrollToPosition(position);
        // Scrolling and idling first binds the row, since findViewHolderForAdapterPosition returns
        // null for a position not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The second idle runs whatever the click posted, such as showing a dialog fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textItemIsAddedUndoneRedoneAndDragged() {
        tap(R.id.rvConstraintTools, ToolType.TEXT.ordinal());
        // The text dialog is looked up by AddTextDialog.TAG, so it must be shown under that tag.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AddTextDialog.TAG)).getDialog();
        ((EditText) dialog.findViewById(R.id.add_text_edit_text)).setText("Hello");
        dialog.findViewById(R.id.add_text_done_tv).performClick();
        // The photo and the brush layer come first, then the item.
        assertEquals(3, editor.getChildCount());
        TextView item = (TextView) editor.getChildAt(2);
        assertEquals("Hello", item.getText().toString());
        // Undo removes the item view, taking the count back to 2; redo must put back the same
        // TextView instance at index 2.
        activity.findViewById(R.id.imgUndo).performClick();
        assertEquals(2, editor.getChildCount());
        activity.findViewById(R.id.imgRedo).performClick();
        assertEquals(item, editor.getChildAt(2));
        // Idling lets layout settle so drag() reads the item's final window position.
        shadowOf(Looper.getMainLooper()).idle();
        drag(item, 10, 60);
        // A drag from x 10 to x 60 must move the item 50 px, seen as translationX within half a
        // pixel.
        assertEquals(50f, item.getTranslationX(), 0.5f);
    }

    @Test
    public void editorOptionChangesThePhotoNoneRestoresItCancelRemovesIt() throws Exception {
        // A 40x40 solid red file, returned as the crop screen's "crop" extra, becomes the photo.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        FileOutputStream out = new FileOutputStream(file);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        tap(R.id.rvConstraintTools, ToolType.CAMERA.ordinal());
        Intent crop = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("crop", Uri.fromFile(file).toString()));
        assertEquals(Color.RED, centre(editor.getSource()));
        tap(R.id.rvFilterView, EditorOption.NEGATIVE.ordinal());
        // NEGATIVE inverts each channel: red 255,0,0 becomes 0,255,255, which is Color.CYAN; NONE
        // then shows the unfiltered red again.
        assertEquals(Color.CYAN, centre(editor.getSource()));
        tap(R.id.rvFilterView, EditorOption.NONE.ordinal());
        assertEquals(Color.RED, centre(editor.getSource()));
        activity.findViewById(R.id.img_cancel).performClick();
        // After cancel the source draws nothing, so the centre pixel is fully transparent 0; the
        // filter tool then only shows its toast.
        assertEquals(0, centre(editor.getSource()));
        tap(R.id.rvConstraintTools, ToolType.FILTER.ordinal());
        assertEquals("Only filter gallary image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brushDrawsEraserErasesAndUndoTakesStrokesBack() {
        tap(R.id.rvConstraintTools, ToolType.BRUSH.ordinal());
        // A stroke across nearly the whole width at mid-height paints the centre pixel black, the
        // brush's starting colour.
        drag(editor, 5, editor.getWidth() - 5);
        assertEquals(Color.BLACK, centre(editor));
        tap(R.id.rvConstraintTools, ToolType.ERASER.ordinal());
        drag(editor, 5, editor.getWidth() - 5);
        assertEquals(0, centre(editor));
        // Each undo reverts one stroke: the first brings the black back by undoing the erase, the
        // second removes the brush stroke.
        activity.findViewById(R.id.imgUndo).performClick();
        assertEquals(Color.BLACK, centre(editor));
        activity.findViewById(R.id.imgUndo).performClick();
        assertEquals(0, centre(editor));
    }

    /** A finger on the screen, across view's middle from x to toX (view coordinates). */
    private void drag(View view, int x, int toX) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Touches go through the activity in window coordinates, so the view's offset is added; y
        // is the view's vertical middle.
        float y = at[1] + view.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + x, y, 0));
        // Event times 0, 5 and 9 keep down, move and up in order.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, at[0] + toX, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, at[0] + toX, y, 0));
    }

    private static int centre(View source) {
        // Renders the view with its children; areas nothing draws on read as 0.
        Bitmap shot = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        source.draw(new Canvas(shot));
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
    }

    @Test
    public void opacitySliderSetsPhotoAlphaAndBackClosesPanelThenAsksToExit() {
        tap(R.id.rvConstraintTools, ToolType.OPACITY.ordinal());
        View panel = activity.findViewById(R.id.opacity_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((SeekBar) activity.findViewById(R.id.opacity_seekbar)).setProgress(40);
        // Progress 40 becomes alpha 0.4 on the source ImageView, so progress is taken as a
        // percentage.
        assertEquals(0.4f, editor.getSource().getAlpha(), 0.001f);
        // The first back press only closes the open opacity panel and shows no dialog; the second,
        // with no panel open, shows the exit dialog.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
