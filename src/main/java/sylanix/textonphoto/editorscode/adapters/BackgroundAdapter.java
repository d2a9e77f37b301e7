/*
 * Supplies RecyclerView rows of plain colour swatches from a fixed array. When a row is tapped, it
 * passes that row's colour to the listener set with setListener. Binding only sets the swatch's
 * background, and a click reads the holder's current position, so the array index is the single
 * link between what is shown and what is reported.
 */
package sylanix.textonphoto.editorscode.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sylanix.textonphoto.R;

/**
 * Shows plain colours as swatches for the canvas background. Unlike the other pickers it reports
 * an ARGB colour, not a drawable ID.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {

    /**
     * Taken from the constructor's context and used for every row inflated.
     */
    private LayoutInflater inflater;
    /**
     * May be null or replaced at any time; clicks read it when they happen, not when the row was
     * made.
     */
    private Listener listener;

    /**
     * Row order follows this array.
     */
    private final int[] colors = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFFF9800,
            0xFFFFEB3B, 0xFF8BC34A, 0xFF4CAF50, 0xFF009688, 0xFF00BCD4, 0xFF2196F3, 0xFF3F51B5,
            0xFF9C27B0, 0xFFE91E63, 0xFF795548, 0xFFFFCDD2, 0xFFB3E5FC, 0xFFFFF9C4};

    public BackgroundAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Can be called after rows exist, since each click looks up the field afresh.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onBackgroundSelected(int color);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares the swatch row of the frame and gradient pickers.
        View itemView = inflater.inflate(R.layout.color_picker_item_list_new, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fills the whole swatch with the opaque colour, indexing colors directly by position.
        holder.colorView.setBackgroundColor(colors[position]);
    }

    @Override
    public int getItemCount() {
        // The row count is the array's length, so adding a colour adds a row with no other change.
        return colors.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View colorView;

        ViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored.
                    if (listener != null) {
                        // getAdapterPosition gives the row's position at tap time, so a recycled
                        // holder reports the colour it now shows.
                        listener.onBackgroundSelected(colors[getAdapterPosition()]);
                    }
                }
            });
        }
    }
}
