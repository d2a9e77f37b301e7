/*
 * Offers a fixed list of gradient drawables as tappable swatches and reports the tapped drawable's
 * resource ID to a listener. Row position indexes the gradients array both when a row is bound and
 * when it is clicked. Each bind loads the drawable through the adapter's Context and sets it as
 * the swatch background. Taps made before a listener is set are ignored.
 */
package sylanix.textonphoto.editorscode.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sylanix.textonphoto.R;

public class GradientPickerAdapter extends RecyclerView.Adapter<GradientPickerAdapter.GradientViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    private OnGradientSelectedListener listener;

    /**
     * Drawable resource IDs in row order; row 0 shows gradiant_1, and the array's length is the
     * row count.
     */
    int[] gradients = new int[]{
            R.drawable.gradiant_1, R.drawable.gradiant_2, R.drawable.gradiant_3,
            R.drawable.gradiant_4, R.drawable.gradiant_5, R.drawable.gradiant_6,
            R.drawable.gradiant_7, R.drawable.gradiant_8, R.drawable.gradiant_9,
            R.drawable.gradiant_10, R.drawable.gradiant_11, R.drawable.gradiant_12,
            R.drawable.gradiant_13, R.drawable.gradiant_14, R.drawable.gradiant_15,
            R.drawable.gradiant_16, R.drawable.gradiant_17, R.drawable.gradiant_18,
            R.drawable.gradiant_19, R.drawable.gradiant_20};

    public GradientPickerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public GradientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the color picker's row layout, which is why the holder looks up
        // color_picker_view.
        View itemView = inflater.inflate(R.layout.color_picker_item_list_new, parent, false);
        return new GradientViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GradientViewHolder holder, int position) {
        holder.bind(gradients[position]);
    }

    @Override
    public int getItemCount() {
        return gradients.length;
    }

    public void setListener(OnGradientSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnGradientSelectedListener {
        /**
         * Receives the resource ID from gradients at the tapped row, for example
         * R.drawable.gradiant_20 for the last row.
         */
        void onGradientSelected(int drawableID);
    }

    /**
     * A package-private inner class that reads the adapter's listener, context and gradients
     * fields.
     */
    class GradientViewHolder extends RecyclerView.ViewHolder {
        View colorView;

        public GradientViewHolder(final View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is resolved at click time, so a recycled holder reports the
                        // row it currently shows.
                        listener.onGradientSelected(gradients[getAdapterPosition()]);
                    }
                }
            });
        }

        void bind(int drawableId) {
            // The drawable is fetched again on every bind and replaces any background left from an
            // earlier row.
            Drawable drawable = context.getResources().getDrawable(drawableId);
            colorView.setBackground(drawable);
        }
    }
}
