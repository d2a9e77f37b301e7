/*
 * Covers the filter screen round trip. The filter tool hands the current photo and its ratio to
 * ImageFilterActivity through the static EditorState fields. The screen then shows and edits the
 * photo, and done returns a content URI that MainActivity loads back as its photo. shown() reads
 * the preview bitmap and photo() reads the editor's source. tap() sends a still touch so a SeekBar
 * jumps to the touched point. The menu test fills EditorState itself because that screen is built
 * without going through the editor.
 */
package sylanix.textonphoto;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import sylanix.textonphoto.editorscode.adapters.ToolType;
import sylanix.textonphoto.editorscode.editor.PhotoEditorView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterScreenTest {
    private MainActivity main;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Bitmap photo() {
        ImageView source = main.<PhotoEditorView>findViewById(R.id.photoEditorView).getSource();
        // Assumes a photo is loaded; with no drawable the cast chain has nothing to read.
        return ((BitmapDrawable) source.getDrawable()).getBitmap();
    }

    private static Bitmap shown(ImageFilterActivity screen) {
        return ((BitmapDrawable) screen.<ImageView>findViewById(R.id.image_preview).getDrawable()).getBitmap();
    }

    /** A tap (down and up without moving) at x, y of view. */
    private static void tap(View view, float x, float y) {
        // Both events share one down time and the up comes 50 ms later at the same point, so the
        // pair reads as a short tap, not a drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void filterEditsThePhotoAndReturnsItToTheEditor() throws Exception {
        // A 4:5 photo, as the crop screen answers, in one colour.
        Bitmap picture = Bitmap.createBitmap(200, 250, Bitmap.Config.ARGB_8888);
        // One flat colour, so pixel 10,10 stands for the whole image.
        picture.eraseColor(Color.rgb(120, 90, 60));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        main.onToolSelected(ToolType.CAMERA);
        // -1 is Activity.RESULT_OK; the f_ratio and s_ratio extras carry the 4:5 ratio the filter
        // screen must repeat.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, -1,
                new Intent().putExtra("crop", Uri.fromFile(file).toString()).putExtra("f_ratio", 4).putExtra("s_ratio", 5));

        main.onToolSelected(ToolType.FILTER);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ImageFilterActivity.class.getName(), started.getComponent().getClassName());
        // The filter tool stores the very bitmap instance the editor shows in EditorState, along
        // with the ratio.
        assertSame(photo(), EditorState.bitmap);
        assertEquals(4, EditorState.ratioWidth);
        assertEquals(5, EditorState.ratioHeight);
        ImageFilterActivity screen = Robolectric.buildActivity(ImageFilterActivity.class, started).setup().get();
        // The preview container takes the same 4:5 dimensionRatio.
        assertEquals("4:5", ((ConstraintLayout.LayoutParams) screen.findViewById(R.id.relative_layout)
                .getLayoutParams()).dimensionRatio);
        // Before any filter the preview matches the photo pixel for pixel.
        assertTrue(shown(screen).sameAs(photo()));

        // Thumbnail 1 (grayscale): the preview turns grey.
        RecyclerView thumbnails = screen.findViewById(R.id.filter_list);
        // Child 1 is the second laid-out row, which is thumbnail 1 while the list is unscrolled.
        thumbnails.getChildAt(1).performClick();
        int grey = shown(screen).getPixel(10, 10);
        // Equal red and blue show the colour is gone; red under 120 shows the grey came out darker
        // than the source's red channel.
        assertEquals(Color.red(grey), Color.blue(grey));
        assertTrue(Color.red(grey) < 120);

        // Brightness tapped at three quarters (1.5) and released: the output is brighter.
        View brightness = screen.findViewById(R.id.seekbar_brightness);
        // The tap lands three quarters along the bar at its vertical middle; afterwards red must
        // rise more than 20 above the grey.
        tap(brightness, brightness.getWidth() * 0.75f, brightness.getHeight() / 2f);
        assertTrue(Color.red(shown(screen).getPixel(10, 10)) > Color.red(grey) + 20);

        screen.findViewById(R.id.done_filter_image).performClick();
        // Done finishes with result code 103 and a "filter" extra holding a content URI under the
        // app's provider authority.
        assertEquals(103, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getStringExtra("filter").startsWith("content://sylanix.textonphoto.provider/"));
        // Main loads that URI as its photo: the pixel stays grey (red equals green) and keeps the
        // added brightness.
        shadowOf(main).receiveResult(started, 103, result);
        int loaded = photo().getPixel(10, 10);
        assertEquals(Color.red(loaded), Color.green(loaded));
        assertTrue(Color.red(loaded) > Color.red(grey) + 20);
    }

    @Test
    public void menuOpenTakesAnotherPictureFromTheGallery() throws Exception {
        // EditorState is filled first since this screen is built with no intent and must still
        // find a photo and ratio.
        EditorState.bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        EditorState.ratioWidth = 1;
        EditorState.ratioHeight = 1;
        ImageFilterActivity screen = Robolectric.buildActivity(ImageFilterActivity.class).setup().get();
        // The open menu item starts an ACTION_PICK, and the picked 80x60 blue file then replaces
        // the preview exactly.
        shadowOf(screen).clickMenuItem(R.id.action_open);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(screen).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(file)));
        assertTrue(shown(screen).sameAs(picture));
    }

    @Test
    public void filterWithoutAPhotoOnlyShowsTheToast() {
        main.onToolSelected(ToolType.FILTER);
        assertEquals("Only filter gallary image", ShadowToast.getTextOfLatestToast());
        // Without a photo the filter tool only toasts and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
