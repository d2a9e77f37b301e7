/*
 * Follows the photo flows MainActivity hands to crop screens: the camera tool starts
 * CropingActivity, the add-image tool starts NewCropingActivity, and each of those starts a
 * gallery pick. answer() plays the whole round trip: it builds the started screen and feeds it the
 * picked() image or a cancel. It can also pick a ratio and press done, and it passes the screen's
 * result back to main. photo() reads what landed in the editor's source ImageView. The tests check
 * its size, pixels and layout ratio, the blur tool, and the dialog shown before a photo is
 * replaced.
 */
package sylanix.textonphoto;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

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
import sylanix.textonphoto.editorscode.crop.CropingActivity;
import sylanix.textonphoto.editorscode.cropSetNew.NewCropingActivity;
import sylanix.textonphoto.editorscode.editor.PhotoEditorView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
    private MainActivity main;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The gallery's answer: 400x300, red 50 px margins left and right, between them blue | green. */
    private static Intent picked() throws Exception {
        // Red at x 0–49 and 350–399, blue at 50–199, green at 200–349; a centred 300-wide square
        // takes x 50–349 and drops all red, leaving blue on its left half and green on its right.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new Canvas(bitmap).drawRect(50, 0, 200, 300, paint);
        paint.setColor(Color.GREEN);
        new Canvas(bitmap).drawRect(200, 0, 350, 300, paint);
        // Saved as PNG, which is lossless, so the screen decodes exactly these pixels.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Runs the screen main started, answers its pick (null: cancelled), hands its result back. */
    private Activity answer(Class<? extends Activity> screenClass, Intent gallery, int ratioButton) {
        // Takes main's pending start-for-result; the class-name check fails if main opened a
        // different screen.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(screenClass.getName(), started.getComponent().getClassName());
        // The screen is built from main's own intent, so any extras main attached reach it.
        Activity screen = Robolectric.buildActivity(screenClass, started).setup().get();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());
        // A null gallery answer is delivered as RESULT_CANCELED with no data, as when the picker
        // is backed out of.
        shadowOf(screen).receiveResult(pick, gallery == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, gallery);
        // A ratioButton of 0 skips both clicks; the add-image flow and the cancelled picks rely on
        // the screen finishing without them.
        if (ratioButton != 0) {
            screen.findViewById(ratioButton).performClick();
            screen.findViewById(R.id.crop_done).performClick();
        }
        // Every path must leave the screen finishing, or there is no result to hand back.
        assertTrue(screen.isFinishing());
        // Main gets the screen's own result code and intent against the original start intent, so
        // it handles them as on a real return.
        shadowOf(main).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    private Bitmap photo() {
        // Returns null when nothing is loaded, which the cancel and blur tests rely on.
        ImageView source = main.<PhotoEditorView>findViewById(R.id.photoEditorView).getSource();
        return source.getDrawable() == null ? null : ((BitmapDrawable) source.getDrawable()).getBitmap();
    }

    @Test
    public void cameraLoadsTheCentredCropScaledAndAsksBeforeReplacingIt() throws Exception {
        main.onToolSelected(ToolType.CAMERA);
        answer(CropingActivity.class, picked(), R.id.ratio_1_1);
        // The 300x300 centred crop is scaled to 1000x1000: pixel 0,0 maps to source x 50 (blue)
        // and 999,999 to x 349 (green), showing the red margins were cut.
        assertEquals("1000x1000", photo().getWidth() + "x" + photo().getHeight());
        assertEquals(Color.BLUE, photo().getPixel(0, 0));
        assertEquals(Color.GREEN, photo().getPixel(999, 999));
        // The editor's container takes the chosen ratio as its ConstraintLayout dimensionRatio.
        assertEquals("1:1", ((ConstraintLayout.LayoutParams) main.findViewById(R.id.changing_view)
                .getLayoutParams()).dimensionRatio);

        main.onToolSelected(ToolType.CAMERA);
        // With a photo loaded, the camera tool starts nothing and shows a dialog first; its
        // neutral button leads on to the crop screen once the looper runs.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CropingActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void addImageAddsTheSquarePictureAsAnItem() throws Exception {
        ViewGroup editor = main.findViewById(R.id.photoEditorView);
        int items = editor.getChildCount();
        main.onToolSelected(ToolType.ADDIMAGE);
        // No ratio is clicked: this screen returns a square without one.
        answer(NewCropingActivity.class, picked(), 0);
        assertEquals(items + 1, editor.getChildCount());
        Bitmap item = ((BitmapDrawable) ((ImageView) editor.getChildAt(items)).getDrawable()).getBitmap();
        // A square of side 300, the picked picture's shorter side.
        assertEquals("300x300", item.getWidth() + "x" + item.getHeight());
    }

    @Test
    public void backingOutOfEitherScreenReturnsNoDataAndChangesNothing() throws Exception {
        main.onToolSelected(ToolType.CAMERA);
        // Both screens are cancelled at the pick; each must finish with RESULT_CANCELED and no
        // intent, and the editor must still have no photo.
        Activity crop = answer(CropingActivity.class, null, 0);
        main.onToolSelected(ToolType.ADDIMAGE);
        Activity square = answer(NewCropingActivity.class, null, 0);
        for (Activity screen : new Activity[]{crop, square}) {
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
            assertNull(shadowOf(screen).getResultIntent());
        }
        assertNull(photo());
    }

    @Test
    public void blurNeedsAPhotoAndBlursFromTheSourceByTheSlider() throws Exception {
        main.onToolSelected(ToolType.BLUR);
        // Blur without a loaded photo only shows this toast.
        assertEquals("Only blur gallary image", ShadowToast.getTextOfLatestToast());
        main.onToolSelected(ToolType.CAMERA);
        answer(CropingActivity.class, picked(), R.id.ratio_1_1);
        Bitmap source = photo();
        main.onToolSelected(ToolType.BLUR);
        SeekBar slider = main.findViewById(R.id.blur_seekbar);
        // Pixel 498,500 sits just left of the blue/green edge at x 500 of the 1000-wide photo,
        // where a blur of radius 5 mixes the two colours.
        slider.setProgress(5);
        assertNotEquals(source.getPixel(498, 500), photo().getPixel(498, 500));
        slider.setProgress(0);
        // Progress 0 gives back a bitmap equal to the source, so each blur is worked from the
        // original rather than stacked on the last result.
        assertTrue(photo().sameAs(source));
        // Cancel removes the photo; a finger then on the slider's place blurs nothing.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        // The slider's window position is read before cancel so the touch lands where the slider
        // was shown.
        slider.getLocationInWindow(at);
        main.findViewById(R.id.img_cancel).performClick();
        slider.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                at[0] + slider.getWidth() / 2f, at[1] + slider.getHeight() / 2f, 0));
        assertNull(photo());
    }
}
