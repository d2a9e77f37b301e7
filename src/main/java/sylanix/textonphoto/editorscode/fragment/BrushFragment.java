/*
 * Binds the shared brush sheet to the plain brush: swatch taps and slider moves go to the Listener
 * as a colour and an opacity, and nothing is sent while no listener is set.
 */
package sylanix.textonphoto.editorscode.fragment;

/**
 * Brush sheet: colour swatches and an opacity slider. The listener gets the tapped colour and
 * the opacity (0 to 100).
 */
public class BrushFragment extends BrushSheetFragment {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    int startProgress() {
        // The slider opens at 100, full opacity.
        return 100;
    }

    @Override
    void onColorTapped(int color) {
        if (listener != null) {
            listener.onBrushColorChanged(color);
        }
    }

    @Override
    void onSliderChanged(int progress) {
        if (listener != null) {
            listener.onBrushOpacityChanged(progress);
        }
    }

    public interface Listener {
        /** The tapped swatch's colour. */
        void onBrushColorChanged(int color);

        /** The opacity slider's value, 0 to 100. */
        void onBrushOpacityChanged(int opacity);
    }
}
