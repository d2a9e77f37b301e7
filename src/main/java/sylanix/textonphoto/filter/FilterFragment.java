/*
 * Builds a horizontal strip of thumbnails from the current picture and passes the tapped entry's
 * a_2 object to the listener. renderThumbnails fills two lists, filters and thumbnails, whose
 * indexes must stay matched, because the adapter shows thumbnails by position and a tap looks up
 * filters by the same position. The picture must be given with setImage before the view is
 * created, since onCreateView renders at once. updateImage renders again later and refreshes the
 * adapter. The adapter reads both final lists directly, so they are only ever cleared and
 * refilled.
 */
package sylanix.textonphoto.filter;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zomato.photofilters.imageprocessors.a_2;
import com.zomato.photofilters.imageprocessors.a.a;

import java.util.ArrayList;
import java.util.List;

import sylanix.textonphoto.R;

/**
 * Filters tab: a row of thumbnails of the picture, one per preset index (0 is the picture as it
 * is). A tap hands that thumbnail's filter to the listener.
 */
public class FilterFragment extends Fragment {
    /** Number of presets the filter library offers, indexes 0 to FILTER_COUNT - 1. */
    public static final int FILTER_COUNT = 6;
    /**
     * Longest side, in pixels, of the rendered thumbnails, and also the side of each list cell in
     * dp.
     */
    private static final int THUMB_SIZE = 100;

    /**
     * Kept parallel to thumbnails: the object at index i produced the thumbnail at the same index.
     */
    private final List<a_2> filters = new ArrayList<>();
    private final List<Bitmap> thumbnails = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new ThumbnailAdapter();
    private Bitmap image;
    private FilterListener listener;

    public interface FilterListener {
        void onFilterApplied(a_2 filter);
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /** Renders the thumbnails again from the new picture. */
    public void updateImage(Bitmap image) {
        this.image = image;
        this.renderThumbnails();
        // The lists were refilled in place, so the whole data set is reported as changed and every
        // cell rebinds.
        this.adapter.notifyDataSetChanged();
    }

    private void renderThumbnails() {
        // Both lists are emptied together, so a second render replaces the old entries instead of
        // appending to them.
        this.filters.clear();
        this.thumbnails.clear();
        // Shrinks the longest side to THUMB_SIZE: a 400x300 picture gives 0.25 and a 100x75
        // thumbnail. Math.max(1, ...) keeps a very thin side from reaching 0; a 1000x5 picture
        // would otherwise get a height of 0.
        float scale = (float) THUMB_SIZE / Math.max(this.image.getWidth(), this.image.getHeight());
        Bitmap thumb = Bitmap.createScaledBitmap(this.image, Math.max(1, (int) (this.image.getWidth() * scale)),
                Math.max(1, (int) (this.image.getHeight() * scale)), true);
        for (int i = 0; i < FILTER_COUNT; i++) {
            a_2 filter = new a_2();
            filter.a(new a(i));
            this.filters.add(filter);
            // Each index gets its own mutable ARGB_8888 copy of the one scaled thumbnail, so every
            // entry starts from the same pixels and no two entries share a bitmap.
            this.thumbnails.add(filter.a(thumb.copy(Config.ARGB_8888, true)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_filter_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(this.adapter);
        // Runs after the adapter is attached, so the list shows the thumbnails when it first lays
        // out.
        this.renderThumbnails();
        return list;
    }

    private class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // THUMB_SIZE is treated as dp here and converted to pixels: at density 2 a cell is 200
            // px square. The padding of 8 is raw pixels.
            int size = (int) (THUMB_SIZE * parent.getResources().getDisplayMetrics().density);
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            view.setPadding(8, 8, 8, 8);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // ImageView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(thumbnails.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // still matches the lists after a rebind.
                    listener.onFilterApplied(filters.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return thumbnails.size();
        }
    }
}
