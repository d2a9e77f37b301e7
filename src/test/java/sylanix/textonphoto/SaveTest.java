/*
 * Drives MainActivity and SaveImageGallary under Robolectric to check that saving writes a picture
 * and that the gallery lists it. The first test paints the background with a swatch colour and
 * adds a text item. It then taps save, checks the toast, the single PNG in the app folder, its
 * width and corner pixels, and follows the started intent into the gallery. The other two tests
 * build the gallery alone, once over an empty folder and once over a folder seeded with two PNGs
 * and a text file. Each click that posts work is followed by idle() so the next step sees its
 * result.
 */
package sylanix.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import sylanix.textonphoto.editorscode.adapters.ToolType;
import sylanix.textonphoto.editorscode.fragment.AddTextDialog;

/**
 * Save writes the canvas as a PNG and opens the saved-images screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /**
     * Runs the tasks posted to the main looper, such as fragment transactions and click
     * follow-ups, so views and dialogs they create exist before the next lookup.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app_file_path string resolved under external storage; the first test expects save to
     * write here, and the third seeds the gallery's files here.
     */
    private File folder() {
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_file_path));
    }

    @Test
    public void saveWritesThePictureAndListsIt() {
        // Granted before the activity is built, so any permission check made while it starts or
        // saves passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.onToolSelected(ToolType.BACKGROUND);
        idle();
        // Position 3 of the background colour list; its view background is a ColorDrawable, whose
        // colour the saved corners must later match. The view holder exists only after the idle
        // above has laid the list out.
        View swatch = ((RecyclerView) a.findViewById(R.id.rvColorsBack)).findViewHolderForAdapterPosition(3).itemView;
        int colour = ((ColorDrawable) swatch.getBackground()).getColor();
        swatch.performClick();
        a.onToolSelected(ToolType.TEXT);
        idle();
        // The TEXT tool shows AddTextDialog as a fragment; its view can be found by tag only after
        // the idle.
        View d = a.getSupportFragmentManager().findFragmentByTag(AddTextDialog.TAG).getView();
        ((EditText) d.findViewById(R.id.add_text_edit_text)).setText("Hello");
        d.findViewById(R.id.add_text_done_tv).performClick();
        idle();

        a.findViewById(R.id.imgSave).performClick();
        idle();
        // The expected toast text starts with a space and is matched exactly.
        assertEquals(" Saved successfully", ShadowToast.getTextOfLatestToast());
        File[] files = folder().listFiles();
        // Exactly one entry, so a single tap of save leaves one file in the folder.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        View canvas = a.findViewById(R.id.frame_view_save);
        assertEquals(canvas.getWidth(), saved.getWidth());
        // Points 2 px in from two opposite corners, away from the text, must carry the swatch
        // colour, so the background fills the whole saved area.
        assertEquals(colour, saved.getPixel(2, 2));
        assertEquals(colour, saved.getPixel(saved.getWidth() - 3, saved.getHeight() - 3));

        // The shadow records started activities; the save tap alone must have launched the
        // gallery.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveImageGallary.class.getName(), next.getComponent().getClassName());
        // Built with the recorded intent, so the gallery gets whatever extras save put on it.
        SaveImageGallary gallery = Robolectric.buildActivity(SaveImageGallary.class, next).setup().get();
        GridView grid = gallery.findViewById(R.id.grid_saved_images);
        assertEquals(1, grid.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh cell, whose drawable shows that the
        // file was decoded.
        ImageView image = (ImageView) grid.getAdapter().getView(0, null, grid);
        assertNotNull(image.getDrawable());
        assertEquals(View.GONE, gallery.findViewById(R.id.txt_no_images).getVisibility());
    }

    @Test
    public void emptyFolderShowsTheMessage() {
        // No save runs in this test, so the gallery has no PNG to list.
        SaveImageGallary gallery = Robolectric.buildActivity(SaveImageGallary.class).setup().get();
        assertEquals(0, ((GridView) gallery.findViewById(R.id.grid_saved_images)).getAdapter().getCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.txt_no_images).getVisibility());
    }

    @Test
    public void newestPngFirstSampledDown() throws Exception {
        File dir = folder();
        // The folder may not exist yet in the test's storage.
        dir.mkdirs();
        File old = new File(dir, "old.png"), recent = new File(dir, "recent.png");
        for (File f : new File[]{old, recent}) {
            FileOutputStream out = new FileOutputStream(f);
            // A blank 1000x800 bitmap; PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        // A non-PNG file, which must be left out: the count below is 2, not 3.
        new File(dir, "notes.txt").createNewFile();
        // The older stamp on old.png puts recent.png first in newest-first order.
        old.setLastModified(1000000000000L);
        recent.setLastModified(1500000000000L);
        SaveImageGallary gallery = Robolectric.buildActivity(SaveImageGallary.class).setup().get();
        GridView grid = gallery.findViewById(R.id.grid_saved_images);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(recent, grid.getAdapter().getItem(0));
        // 1000x800 halved while both sides stay at least 120 px (a cell at mdpi): 125x100 is too small.
        Bitmap shown = ((BitmapDrawable) ((ImageView) grid.getAdapter().getView(1, null, grid)).getDrawable()).getBitmap();
        // getView(1) is old.png, second in that order. 1000x800 halved twice is 250x200, which is
        // the sample size of 4 the expected width shows.
        assertEquals(250, shown.getWidth());
    }
}
