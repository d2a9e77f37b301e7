/*
 * A bottom sheet whose layout holds a horizontal RecyclerView of ColorSwatchAdapter swatches and a
 * SeekBar. onViewCreated wires both to the three abstract hooks, so a subclass only chooses the
 * slider's starting value and what a colour tap or a slider move does.
 */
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
 * The sheet that BrushFragment and MagicBrushFragment share: a row of colour swatches and a slider
 * (0 to 100) that starts at startProgress(). Each subclass says where a tapped colour and a slider
 * value go.
 */
abstract class BrushSheetFragment extends BottomSheetDialogFragment {

    abstract int startProgress();

    abstract void onColorTapped(int color);

    abstract void onSliderChanged(int progress);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.brush_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView colors = view.findViewById(R.id.brush_colors);
        // Swatches run in one horizontal row, not reversed.
        colors.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each tapped colour goes straight to the subclass's onColorTapped.
        colors.setAdapter(new ColorSwatchAdapter(new ColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                onColorTapped(color);
            }
        }));
        SeekBar slider = view.findViewById(R.id.brush_seekbar);
        // Set before the change listener is attached, so the starting value is not reported to the
        // subclass.
        slider.setProgress(startProgress());
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called on every change, user drag or not, and on each step while dragging, so
                // the subclass sees the values in between.
                onSliderChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
