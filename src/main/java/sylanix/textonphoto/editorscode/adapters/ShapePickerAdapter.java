/*
 * Displays a fixed set of shape drawables as tappable tiles and reports the tapped shape's
 * drawable ID to a listener. The shapes array sets the row order and count. Its entries are used
 * both to paint each tile's background on bind and to choose the value sent on click. The listener
 * is optional, and taps made while it is null do nothing.
 */
package sylanix.textonphoto.editorscode.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sylanix.textonphoto.R;

public class ShapePickerAdapter extends RecyclerView.Adapter<ShapePickerAdapter.ShapeViewHolder> {

    private LayoutInflater inflater;
    Context context;
    private OnShapeSelectedListener listener;

    /**
     * Drawable resource IDs in row order, from square_fill at row 0 to leaf_fill in the last row.
     */
    int[] shapes = new int[]{R.drawable.square_fill, R.drawable.circle_fill, R.drawable.heart_fill, R.drawable.triangle_fill, R.drawable.rect_cir_fill, R.drawable.pentagon_fill, R.drawable.flower_fill, R.drawable.butterfly_fill, R.drawable.star_fill, R.drawable.round_style_fill, R.drawable.leaf_fill};

    public ShapePickerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout must contain a view with id color_picker_view, which the holder uses as
        // the shape tile.
        View itemView = inflater.inflate(R.layout.shape_picker_item_list_new, parent, false);
        return new ShapeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ShapeViewHolder holder, int position) {
        holder.bind(shapes[position]);
    }

    @Override
    public int getItemCount() {
        return shapes.length;
    }

    public void setListener(OnShapeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnShapeSelectedListener {
        /**
         * The value is the drawable resource ID from shapes, for example R.drawable.heart_fill for
         * row 2.
         */
        void onShapeSelected(int shape);
    }

    public class ShapeViewHolder extends RecyclerView.ViewHolder {
        /**
         * A public final field, set once in the constructor and reused for every row this holder
         * shows.
         */
        public final View shapeView;

        public ShapeViewHolder(final View itemView) {
            super(itemView);
            shapeView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read when the tap happens, so the reported shape matches
                        // the row currently bound.
                        listener.onShapeSelected(shapes[getAdapterPosition()]);
                    }
                }
            });
        }

        void bind(int drawableId) {
            // Each bind fetches the drawable through the adapter's Context and replaces the tile's
            // previous background.
            Drawable drawable = context.getResources().getDrawable(drawableId);
            shapeView.setBackground(drawable);
        }
    }
}
