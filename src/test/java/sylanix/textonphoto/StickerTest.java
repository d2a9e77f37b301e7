/*
 * Exercises the sticker path of MainActivity: the category list, the StickerFragment sheet it
 * opens and the StickerView holding the placed Sticker. Touches go straight to the sticker view in
 * its own coordinates. pixelAt maps a point, given as fractions of the sticker's size, through the
 * sticker's matrix and samples a drawing of the whole view, so checks follow the sticker as it
 * moves or turns. The tests tap mapped corner pairs as icons: 0–1 deletes, 2–3 flips, 4–5 opens
 * the edit dialog and 6–7 resizes and turns.
 */
package sylanix.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import sylanix.textonphoto.editorscode.adapters.ToolType;
import sylanix.textonphoto.editorscode.fragment.StickerFragment;
import sylanix.textonphoto.sticker.Sticker;
import sylanix.textonphoto.sticker.StickerView;

/**
 * Stickers through the editor: category, sheet, and the sticker's drag, icons and bounds.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private MainActivity a;
    /**
     * Set by open(), which each test calls first.
     */
    private StickerView view;

    private RecyclerView sheet() {
        // Idles first, so the fragment shown by the last click is attached before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof StickerFragment) {
                return (RecyclerView) f.getView();
            }
        }
        // Null when no StickerFragment is attached; callers use the result at once and would fail.
        return null;
    }

    private void touch(int action, float x, float y) {
        // View coordinates, bypassing the window, unlike the touches in the other tests.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * The colour drawn at the sticker's local point (fx * width, fy * height).
     */
    private int pixelAt(Sticker s, float fx, float fy) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        float[] p = {fx * s.getWidth(), fy * s.getHeight()};
        // The local point is mapped into view coordinates; the cast below truncates, so 40.9
        // samples pixel 40.
        s.getMatrix().mapPoints(p);
        return b.getPixel((int) p[0], (int) p[1]);
    }

    private void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = a.findViewById(R.id.sticker_view);
    }

    @Test
    public void pickDragFlipDeleteAndReopen() {
        open();
        // STICKER_1 shows the category list; the idle after it lets the view holders be created
        // before position 1 is clicked.
        a.onToolSelected(ToolType.STICKER_1);
        RecyclerView categories = a.findViewById(R.id.rv_sticker_layout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, categories.getAdapter().getItemCount());
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView grid = sheet();
        assertEquals(40, grid.getAdapter().getItemCount());
        // Picking the first sheet item places the sticker and makes it the current one.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Sticker s = view.getCurrentSticker();
        // The reference colour is read from quote_1 itself, and the placed sticker must show it at
        // (0.5, 0.9) of its size.
        int quote = BitmapFactory.decodeResource(a.getResources(), R.drawable.quote_1).getPixel(2, 60);
        assertEquals(quote, pixelAt(s, 0.5f, 0.9f));
        float[] c = s.getMappedCenter();
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(MotionEvent.ACTION_MOVE, c[0] + 30, c[1] + 20);
        touch(MotionEvent.ACTION_UP, c[0] + 30, c[1] + 20);
        float[] moved = s.getMappedCenter();
        // A drag from the centre moves the sticker by exactly the finger's offset.
        assertEquals(c[0] + 30, moved[0], 0.01f);
        assertEquals(c[1] + 20, moved[1], 0.01f);

        // The art is the lower-left half of its square: a mirror empties the left-upper part.
        assertEquals(quote, pixelAt(s, 0.2f, 0.7f));
        float[] corners = s.getMappedCorners();
        // The corners are read after the move; the 2–3 pair flips the art sideways.
        tap(corners[2], corners[3]);
        assertNotEquals(quote, pixelAt(s, 0.2f, 0.7f));
        assertEquals(quote, pixelAt(s, 0.8f, 0.7f));

        // The corners are read before the flip, which keeps the sticker's bounds, so 0–1 still
        // hits the delete icon.
        tap(corners[0], corners[1]);
        assertNull(view.getCurrentSticker());
        // The removed sticker is no longer drawn at its former place.
        assertNotEquals(quote, pixelAt(s, 0.5f, 0.9f));

        // The STICKER tool opens the 40-item sheet without a category pick.
        a.onToolSelected(ToolType.STICKER);
        assertEquals(40, sheet().getAdapter().getItemCount());
    }

    @Test
    public void resizeTurnsAroundTheCentreDragStaysInsideAndEditTints() {
        open();
        // Places the bitmap directly, skipping the category list and the sheet.
        a.onStickerSelected(BitmapFactory.decodeResource(a.getResources(), R.drawable.quote_1));
        shadowOf(Looper.getMainLooper()).idle();
        Sticker s = view.getCurrentSticker();
        float[] c = s.getMappedCenter();
        float[] k = s.getMappedCorners();
        // (dx, dy) runs from the centre to corner 6–7.
        float dx = k[6] - c[0], dy = k[7] - c[1];
        // The right-bottom corner dragged to twice its distance, a quarter turn on.
        touch(MotionEvent.ACTION_DOWN, k[6], k[7]);
        // (−2dy, 2dx) is that vector turned a quarter turn and doubled; for example, dx 100 and dy
        // 50 give a target 100 px left of and 200 px below the centre.
        touch(MotionEvent.ACTION_MOVE, c[0] - 2 * dy, c[1] + 2 * dx);
        touch(MotionEvent.ACTION_UP, c[0] - 2 * dy, c[1] + 2 * dx);
        k = s.getMappedCorners();
        // The corner ends under the finger within half a pixel, and the centre does not move.
        assertEquals(c[0] - 2 * dy, k[6], 0.5f);
        assertEquals(c[1] + 2 * dx, k[7], 0.5f);
        assertEquals(c[0], s.getMappedCenter()[0], 0.5f);

        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(MotionEvent.ACTION_MOVE, c[0] + 5000, c[1]);
        touch(MotionEvent.ACTION_UP, c[0] + 5000, c[1]);
        // A drag far past the right side leaves the centre on the view's right edge.
        assertEquals(view.getWidth(), s.getMappedCenter()[0], 0.5f);

        k = s.getMappedCorners();
        tap(k[4], k[5]);
        // The corner pair 4–5 opens the edit dialog; OK with its preset colour tints the art
        // black.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLACK, pixelAt(s, 0.2f, 0.7f));
    }
}
