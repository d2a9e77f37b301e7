package sylanix.textonphoto.editorscode.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import sylanix.textonphoto.R;
import sylanix.textonphoto.editorscode.colorSet.ColorSelectListener;

/**
 * Magic brush sheet: a size slider (0 to 100 px) and colour swatches. The tapped colour goes out
 * through onBrushHardnessChanged.
 */
public class MagicBrushFragment extends BottomSheetDialogFragment {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.brush_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView colors = view.findViewById(R.id.brush_colors);
        colors.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colors.setAdapter(new ColorSwatchAdapter(new ColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                if (listener != null) {
                    listener.onBrushHardnessChanged(color);
                }
            }
        }));
        SeekBar size = view.findViewById(R.id.brush_seekbar);
        size.setProgress(25);
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onMagicBrushSizeChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public interface Listener {
        void onMagicBrushSizeChanged(int size);

        /** The tapped swatch's colour. */
        void onBrushHardnessChanged(int color);
    }
}
