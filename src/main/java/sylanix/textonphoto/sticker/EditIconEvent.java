/*
 * Lets the user pick a colour when a touch that began on the edit icon is released, and applies it
 * to the sticker selected at that moment. The dialog opens at black. OK sets an SRC_ATOP colour
 * filter on the sticker's drawable and redraws the view; cancel changes nothing.
 */
package sylanix.textonphoto.sticker;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Opens a colour dialog for the selected sticker and tints it with the chosen colour. The colour
 * covers the sticker's opaque pixels and keeps its transparent ones.
 */
public class EditIconEvent implements StickerIconEvent {

    /**
     * The colour dialog is a plain dialog, not a fragment, so the fragment manager goes unused.
     */
    public EditIconEvent(FragmentManager fragmentManager) {
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(final StickerView stickerView, MotionEvent event) {
        // Icons are touched only on the selected sticker, so there is one.
        final Sticker sticker = stickerView.getCurrentSticker();
        new AmbilWarnaDialog(stickerView.getContext(), Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The filter is set on the drawable itself, so a later pick replaces it and it
                // stays while the sticker keeps that drawable.
                sticker.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                stickerView.invalidate();
            }
        }).show();
    }
}
