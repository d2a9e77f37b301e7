/*
 * Binds the shared brush sheet to the magic brush: the slider gives a size and starts at 25, and
 * size and colour go to the Listener only while one is set.
 */
package sylanix.textonphoto.editorscode.fragment;

/**
 * Magic brush sheet: a size slider (0 to 100 px) and colour swatches. The tapped colour goes out
 * through onMagicBrushColorChanged.
 */
public class MagicBrushFragment extends BrushSheetFragment {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    int startProgress() {
        return 25;
    }

    @Override
    void onColorTapped(int color) {
        if (listener != null) {
            listener.onMagicBrushColorChanged(color);
        }
    }

    @Override
    void onSliderChanged(int progress) {
        if (listener != null) {
            listener.onMagicBrushSizeChanged(progress);
        }
    }

    public interface Listener {
        /**
         * Called with the slider's progress on each change, 0 to 100.
         */
        void onMagicBrushSizeChanged(int size);

        /** The tapped swatch's colour. */
        void onMagicBrushColorChanged(int color);
    }
}
