/*
 * Shows a fixed set of drawable resources as tappable swatches in a RecyclerView and passes the
 * tapped one to a listener. Row position indexes the colors array both when a row is bound and
 * when it is clicked, so a row always reports the same ID it displays. The listener is optional
 * and can be set or replaced at any time through setListener; taps made while it is null do
 * nothing.
 */
package sylanix.textonphoto.editorscode.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sylanix.textonphoto.R;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    private OnColorSelectedListener listener;

    /**
     * Holds drawable resource IDs, not color values. The f-series and the frameshape-series share
     * one list in this order, so row 0 is f1 and row 10 is frameshape0.
     */
    int[] colors = new int[]{R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10,
            R.drawable.frameshape0, R.drawable.frameshape1,
            R.drawable.frameshape2, R.drawable.frameshape3,
            R.drawable.frameshape4, R.drawable.frameshape5,
            R.drawable.frameshape6, R.drawable.frameshape7,
            R.drawable.frameshape8, R.drawable.frameshape9,
            R.drawable.frameshape10, R.drawable.frameshape11,
            R.drawable.frameshape12, R.drawable.frameshape13,
            R.drawable.frameshape14, R.drawable.frameshape15

    };

    public ColorPickerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the parent and
        // leaves attaching the row to RecyclerView.
        View itemView = inflater.inflate(R.layout.color_picker_item_list_new, parent, false);
        return new ColorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.bind(colors[position]);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnColorSelectedListener {
        /**
         * Receives the drawable resource ID stored at the tapped row, for example R.drawable.f1
         * for row 0.
         */
        void onColorSelected(int colorCode);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        private View colorView;

        public ColorViewHolder(final View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read when the click happens, not when the holder is
                        // created, so a recycled holder reports the row it currently shows.
                        listener.onColorSelected(colors[getAdapterPosition()]);
                    }
                }
            });
        }

        void bind(int drawableId) {
            // The ID is resolved through the adapter's Context on every bind, and the result
            // replaces the view's background.
            Drawable drawable = context.getResources().getDrawable(drawableId);
            colorView.setBackground(drawable);
        }
    }
}
