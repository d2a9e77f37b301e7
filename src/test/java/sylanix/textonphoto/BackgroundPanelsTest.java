/*
 * Runs MainActivity under Robolectric with camera and storage permissions granted. Panels are
 * opened by clicking entries in the tool strip, and results are checked by drawing the save frame
 * into a bitmap and reading its pixels. Work posted to the main looper runs only when idle is
 * called, so each click that starts loading or layout is followed by idle before anything is
 * checked. Panel rows are picked by adapter position, reference colours by drawable resource id.
 */
package sylanix.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import sylanix.textonphoto.editorscode.adapters.ToolType;

/**
 * The colour, gradient, image-background and frame panels, driven through the editor's strips.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPanelsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tool in the tool strip; returns the panel's list, laid out. */
    private RecyclerView open(ToolType tool, int listId) {
        RecyclerView tools = activity.findViewById(R.id.rvConstraintTools);
        // RecyclerView only creates holders for rows it lays out, so the strip is scrolled to the
        // tool's position, its enum ordinal, and laid out by idle before the holder is fetched.
        tools.scrollToPosition(tool.ordinal());
        idle();
        tools.findViewHolderForAdapterPosition(tool.ordinal()).itemView.performClick();
        idle();
        return activity.findViewById(listId);
    }

    private View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The saved canvas' pixel at (x, y), as fractions of its size. */
    private int pixel(float x, float y) {
        View canvas = activity.findViewById(R.id.frame_view_save);
        Bitmap b = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(b));
        // Fractions are scaled by size minus one, so 1.0 reads the last pixel: on a 101 px wide
        // canvas, 0.5 reads column 50.
        return b.getPixel((int) (x * (b.getWidth() - 1)), (int) (y * (b.getHeight() - 1)));
    }

    private int firstPixel(int drawableId) {
        // The resource must be a BitmapDrawable; its top-left pixel is the expected colour.
        Bitmap b = ((BitmapDrawable) activity.getResources().getDrawable(drawableId)).getBitmap();
        return b.getPixel(0, 0);
    }

    @Test
    public void colourWithoutPhotoFillsCanvasAndClearEmptiesIt() {
        RecyclerView list = open(ToolType.BACKGROUND, R.id.rvColorsBack);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bclayout).getVisibility());
        View swatch = row(list, 3);
        // The expected colour is read from the swatch's own background, so the check does not
        // depend on the palette's values.
        int colour = ((ColorDrawable) swatch.getBackground()).getColor();
        swatch.performClick();
        idle();
        assertEquals(colour, pixel(0.5f, 0.5f));
        activity.findViewById(R.id.bc_layout_clear).performClick();
        // Clearing leaves the canvas opaque white.
        assertEquals(0xFFFFFFFF, pixel(0.5f, 0.5f));
    }

    @Test
    public void colourOverPhotoAsksFirst() throws Exception {
        // A 40x30 photo comes back from the crop screen.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A one-colour photo means any sampled pixel shows whether the photo is still there.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF123456);
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        open(ToolType.CAMERA, R.id.rvConstraintTools);
        // The camera tool starts an activity for result; its intent is reused to send back a crop
        // result with the file URI and a 4:3 ratio.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop",
                Uri.fromFile(file).toString()).putExtra("f_ratio", 4).putExtra("s_ratio", 3));
        idle();
        View canvas = activity.findViewById(R.id.changing_view);
        // The ints are compared as doubles with a tolerance of 4, since a 4:3 canvas measured in
        // whole pixels can miss the exact ratio.
        assertEquals(canvas.getWidth() * 3, canvas.getHeight() * 4, 4);
        assertEquals(0xFF123456, pixel(0.5f, 0.5f));

        RecyclerView list = open(ToolType.BACKGROUND, R.id.rvColorsBack);
        row(list, 1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button keeps the photo.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0xFF123456, pixel(0.5f, 0.5f));

        row(list, 1).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // After the neutral button the test expects a black centre and a square canvas.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(0xFF000000, pixel(0.5f, 0.5f));
        assertEquals(canvas.getWidth(), canvas.getHeight());
    }

    @Test
    public void gradientAndImageSetDrawableBackgrounds() throws Exception {
        RecyclerView list = open(ToolType.GRADIENT, R.id.rvGradientBack);
        row(list, 2).performClick();
        idle();
        // Row 2 is expected to apply gradiant_3.
        assertEquals(firstPixel(R.drawable.gradiant_3), pixel(0.5f, 0.5f));

        list = open(ToolType.IMAGES, R.id.rv_image_back_layout);
        ImageView thumb = (ImageView) row(list, 4);
        // Image thumbnails load asynchronously, so the test polls up to 100 times, sleeping 20 ms
        // and idling each time, about 2 seconds in all, before it requires a drawable.
        for (int i = 0; i < 100 && thumb.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(thumb.getDrawable());
        thumb.performClick();
        idle();
        assertEquals(firstPixel(R.drawable.bg5), pixel(0.5f, 0.5f));
    }

    @Test
    public void frameOverlaysCanvasUntilCleared() {
        RecyclerView list = open(ToolType.FRAMES, R.id.rv_frame_layout);
        View frame = activity.findViewById(R.id.frame_view_set_image);
        row(list, 0).performClick();
        idle();
        // The corner shows the frame's own first pixel while the centre stays white, so the frame
        // overlays the canvas without covering its middle.
        assertEquals(firstPixel(R.drawable.f1), pixel(0, 0));
        assertEquals(0xFFFFFFFF, pixel(0.5f, 0.5f));
        activity.findViewById(R.id.frame_layout_clear).performClick();
        idle();
        // Clearing hides the frame view, and the corner turns white again.
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(0xFFFFFFFF, pixel(0, 0));
    }
}
