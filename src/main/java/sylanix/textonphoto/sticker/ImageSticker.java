/*
 * Wraps one fixed drawable as a sticker, so its intrinsic size sets the sticker's width, height,
 * corners and hit area.
 */
package sylanix.textonphoto.sticker;

import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable at its intrinsic size, before the matrix scales it.
 */
public class ImageSticker extends Sticker {

    private final Drawable drawable;

    public ImageSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
