/*
 * Lists every EditorOption constant as a text row and reports the tapped constant to the
 * ToolClickListener given at construction. Rows follow the enum's declaration order, so reordering
 * EditorOption reorders the strip, and adding a constant adds a row.
 */
package sylanix.textonphoto.editorscode.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sylanix.textonphoto.R;
import sylanix.textonphoto.editorscode.editor.EditorOption;

/**
 * The editor's filter strip: one row per EditorOption, named after it ("SEPIA" shows as "Sepia").
 * Like ToolsAdapter it is built before onCreate, so it takes no Context.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    /**
     * values() returns a fresh copy, taken once here and indexed by row position for both labels
     * and clicks.
     */
    private final EditorOption[] options = EditorOption.values();
    private ToolClickListener listener;

    /**
     * The listener is fixed here and called without a null check, so it must not be null.
     */
    public FilterAdapter(ToolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_filter_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Underscores become spaces, and then only the first character stays upper case: SEPIA
        // becomes Sepia, and a name like A_B would become A b.
        String name = options[position].name().replace('_', ' ');
        holder.filterName.setText(name.charAt(0) + name.substring(1).toLowerCase());
    }

    @Override
    public int getItemCount() {
        return options.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView filterName;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must itself be a TextView, or this cast fails when the row is
            // created.
            filterName = (TextView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the constant at the holder's position at tap time.
                    listener.onEditorOptionSelected(options[getAdapterPosition()]);
                }
            });
        }
    }
}
