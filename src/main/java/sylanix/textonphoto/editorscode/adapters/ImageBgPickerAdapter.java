/*
 * Presents a fixed list of background images as tappable thumbnails and passes the chosen drawable
 * ID to a listener. onBindViewHolder passes each row's ID from backgrounds to the holder. The
 * holder hands the ID to Glide, which decodes the image and fills the ImageView. A click looks up
 * the same array slot by the holder's current position, so the reported ID matches the image on
 * screen.
 */
package sylanix.textonphoto.editorscode.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import sylanix.textonphoto.R;

public class ImageBgPickerAdapter extends RecyclerView.Adapter<ImageBgPickerAdapter.ImageBgViewHolder> {

    private LayoutInflater inflater;
    /**
     * This Context is used both for inflating rows and as the Glide request owner in bind.
     */
    private Context context;

    private OnImageBgSelectedListener listener;

    /**
     * Row order follows this array. onImageSelected reports these IDs.
     */
    int[] backgrounds = new int[]{R.drawable.bg1, R.drawable.bg2,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5,
            R.drawable.bg6,
            R.drawable.bg7,
            R.drawable.bg8,
            R.drawable.bg9,
            R.drawable.bg10,
            R.drawable.bg11,
            R.drawable.bg12,
            R.drawable.bg13,
            R.drawable.bg14,
            R.drawable.bg15,
            R.drawable.bg16,
            R.drawable.bg17,
            R.drawable.bg18,
            R.drawable.bg19,
            R.drawable.bg20,
            R.drawable.bg21,
            R.drawable.bg22,
            R.drawable.bg23
    };

    public ImageBgPickerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ImageBgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout must contain an ImageView with id color_picker_view, because the holder
        // assigns it to an ImageView field.
        View itemView = inflater.inflate(R.layout.image_bg_picker_item_list_new, parent, false);
        return new ImageBgViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ImageBgViewHolder holder, int position) {
        holder.bind(backgrounds[position]);
    }

    @Override
    public int getItemCount() {
        // The row count follows the backgrounds array, so adding an ID to the array adds a row.
        return backgrounds.length;
    }

    public void setListener(OnImageBgSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnImageBgSelectedListener {
        /**
         * imageId is an R.drawable ID.
         */
        void onImageSelected(int imageId);
    }

    /**
     * An inner class, so bind and the click handler can reach context, backgrounds and listener
     * directly.
     */
    public class ImageBgViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageBgViewHolder(final View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.color_picker_view);
            // The click listener is attached to the image view rather than the whole row. Only
            // taps that land on the image report a selection.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageSelected(backgrounds[getAdapterPosition()]);
                    }
                }
            });
        }

        /**
         * Glide decodes the image off the main thread and sets it on imageView when it is ready,
         * so the image can appear after bind returns. A new load into the same view replaces that
         * view's earlier request, so a recycled row ends up showing its new image.
         */
        void bind(int imageId) {
            // The resource ID goes to Glide as a boxed Integer. The drawable is not set on the view
            // directly here, unlike the other pickers.
            Glide.with(context)
                    .load(Integer.valueOf(imageId))
                    .into(imageView);
        }
    }
}
