/*
 * Holds three SeekBars that report through EditListener: the first gives a preset index from 0 to
 * FilterFragment.FILTER_COUNT - 1, and the other two map 0 to 200 onto 0.0 to 2.0. One
 * onProgressChanged serves all three bars, telling them apart by identity, and releasing any bar
 * sends onFiltersFinalized. resetControls uses the bars found in onCreateView, so it can run only
 * once the view exists.
 */
package sylanix.textonphoto.filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import sylanix.textonphoto.R;

/**
 * Edit tab: sliders for the preset index, brightness and contrast. Brightness and contrast are the
 * progress divided by 100, so the middle (100 of 200) is 1.0, which changes nothing. Moving a
 * slider reports its value; releasing it finalizes.
 */
public class EditFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    private EditListener listener;
    private SeekBar filterSeekBar;
    private SeekBar brightnessSeekBar;
    private SeekBar contrastSeekBar;

    public interface EditListener {
        void onFilterSelected(int filterIndex);

        void onBrightnessChanged(float brightness);

        void onContrastChanged(float contrast);

        void onFiltersFinalized();

        void onFilterReset();
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_image, container, false);
        this.filterSeekBar = view.findViewById(R.id.seekbar_filter);
        this.brightnessSeekBar = view.findViewById(R.id.seekbar_brightness);
        this.contrastSeekBar = view.findViewById(R.id.seekbar_contrast);
        // The maximum is inclusive, so FILTER_COUNT - 1 gives exactly FILTER_COUNT positions.
        this.filterSeekBar.setMax(FilterFragment.FILTER_COUNT - 1);
        this.brightnessSeekBar.setMax(200);
        this.contrastSeekBar.setMax(200);
        // Runs before the listeners are attached; programmatic changes would be skipped anyway,
        // since fromUser is then false.
        this.resetControls();
        this.filterSeekBar.setOnSeekBarChangeListener(this);
        this.brightnessSeekBar.setOnSeekBarChangeListener(this);
        this.contrastSeekBar.setOnSeekBarChangeListener(this);
        return view;
    }

    /** Puts the sliders back to no preset, brightness 1.0 and contrast 1.0. */
    public void resetControls() {
        this.filterSeekBar.setProgress(0);
        this.brightnessSeekBar.setProgress(100);
        this.contrastSeekBar.setProgress(100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            // resetControls moves the sliders silently.
            return;
        }
        if (seekBar == this.filterSeekBar) {
            this.listener.onFilterSelected(progress);
        } else if (seekBar == this.brightnessSeekBar) {
            // Example: progress 150 gives 1.5 and 40 gives 0.4.
            this.listener.onBrightnessChanged(progress / 100f);
        } else {
            // Any other bar is the contrast bar, scaled the same way.
            this.listener.onContrastChanged(progress / 100f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sent once per release, from whichever of the three bars was dragged.
        this.listener.onFiltersFinalized();
    }
}
