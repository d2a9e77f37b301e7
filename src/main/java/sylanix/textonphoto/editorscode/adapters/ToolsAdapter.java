/*
 * Shows one row per ToolType constant, taking its label and icon from two static arrays by row
 * position. It reports the tapped constant to the listener passed to the constructor. The arrays
 * and ToolType.values() must stay in the same order, and the arrays must be at least as long as
 * the enum, because position is the only link between what is drawn and what is reported.
 */
package sylanix.textonphoto.editorscode.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sylanix.textonphoto.R;

/**
 * The tool strip: one row per ToolType, a word under an icon. It needs no Context, because the
 * editor builds it before onCreate; rows are inflated from the parent's context.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder> {

    /**
     * Words and icons in ToolType order, so a row's position is its tool's ordinal.
     */
    private static final String[] NAMES = {"Camera", "Add image", "Text", "Opacity", "Brush",
            "Magic", "Eraser", "Shapes", "Filter", "Emoji", "Sticker", "Blur", "Frames",
            "Background", "Gradient", "Images", "Categories"};
    /**
     * One platform icon per NAMES entry at the same index; the last entry, the agenda icon with
     * the label Categories, is the row for STICKER_1.
     */
    private static final int[] ICONS = {android.R.drawable.ic_menu_camera,
            android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_edit,
            android.R.drawable.ic_menu_view, android.R.drawable.ic_menu_manage,
            android.R.drawable.ic_menu_compass, android.R.drawable.ic_menu_delete,
            android.R.drawable.ic_menu_crop, android.R.drawable.ic_menu_slideshow,
            android.R.drawable.ic_menu_myplaces, android.R.drawable.star_big_on,
            android.R.drawable.ic_menu_zoom, android.R.drawable.ic_menu_sort_by_size,
            android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_rotate,
            android.R.drawable.ic_menu_report_image, android.R.drawable.ic_menu_agenda};

    /**
     * Both the row count and the constant a click reports come from this copy of values().
     */
    private final ToolType[] tools = ToolType.values();
    private Listener listener;

    /**
     * Fixed here and called without a null check, so it must not be null.
     */
    public ToolsAdapter(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onToolSelected(ToolType toolType);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_editing_tools, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position is the index into both arrays, so row 2 shows Text with the edit icon.
        holder.toolName.setText(NAMES[position]);
        holder.toolIcon.setImageResource(ICONS[position]);
    }

    @Override
    public int getItemCount() {
        return tools.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView toolIcon;
        TextView toolName;

        ViewHolder(View itemView) {
            super(itemView);
            toolIcon = itemView.findViewById(R.id.imgToolIcon);
            toolName = itemView.findViewById(R.id.txtTool);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the holder's position at tap time to its ToolType, so row 8 reports
                    // FILTER.
                    listener.onToolSelected(tools[getAdapterPosition()]);
                }
            });
        }
    }
}
