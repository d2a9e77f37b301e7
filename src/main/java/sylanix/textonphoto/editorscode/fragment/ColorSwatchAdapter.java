/*
 * Shows a fixed list of colours as square views in a RecyclerView and passes a tapped square's
 * colour to one ColorSelectListener. The adapter position is the array index, so binding and
 * clicks look up the same entry.
 */
package sylanix.textonphoto.editorscode.fragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import sylanix.textonphoto.editorscode.colorSet.ColorSelectListener;

/**
 * The colour swatches of the brush sheets. A tap reports the swatch's ARGB colour.
 */
class ColorSwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fourteen ARGB colours; this order is the order of the swatches.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, 0xFFF44336, 0xFFE91E63,
            0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B,
            0xFFFF9800, 0xFF795548, 0xFF9E9E9E};
    private final ColorSelectListener listener;

    ColorSwatchAdapter(ColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(parent.getContext());
        // 40 dp turned into pixels with the screen density, e.g. 40 × 2.0 = 80 px on a density-2
        // screen.
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // Margins of an eighth of the size, 10 px in that example, space the swatches apart.
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        swatch.setLayoutParams(params);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(swatch) {
        };
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not fixed at bind time, so a recycled holder
                // reports the colour it now shows.
                listener.onColorSelected(COLORS[holder.getAdapterPosition()]);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The swatch has no content, only its background colour.
        holder.itemView.setBackgroundColor(COLORS[position]);
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }
}
