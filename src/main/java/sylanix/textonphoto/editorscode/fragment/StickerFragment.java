/*
 * Bottom sheet that shows the drawable resource ids from setStickers in a four-column grid.
 * onCreateView builds a new StickerAdapter over the current array each time the sheet's view is
 * made, which is why setStickers takes effect at the next show. A tap decodes that resource with
 * BitmapFactory, passes the bitmap to the Listener if one is set and dismisses the sheet.
 */
package sylanix.textonphoto.editorscode.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sylanix.textonphoto.R;

/**
 * Bottom sheet with a grid of sticker drawables. A tap decodes the sticker, reports the bitmap
 * and closes the sheet. One instance is reused, and each show lists the stickers last set.
 */
public class StickerFragment extends BottomSheetDialogFragment {

    private static final int COLUMNS = 4;

    /**
     * Empty until setStickers is called, so the grid then shows no cells.
     */
    private int[] stickers = new int[0];
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect at the next show.
     */
    public void setStickers(int[] stickers) {
        // The array is kept as given, not copied, and a grid already on show is not told of the
        // change.
        this.stickers = stickers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the layout is the RecyclerView itself.
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.sticker_sheet, container, false);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        grid.setAdapter(new StickerAdapter());
        return grid;
    }

    public interface Listener {
        void onStickerSelected(Bitmap bitmap);
    }

    private class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // 80 dp in pixels; each cell is that tall and as wide as its column.
            int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            // Padding of an eighth of the size keeps neighbouring stickers apart.
            image.setPadding(size / 8, size / 8, size / 8, size / 8);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(image) {
            };
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bitmap is decoded only on tap, with default options, from the id at the
                    // tapped position.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), stickers[holder.getAdapterPosition()]);
                    if (listener != null) {
                        listener.onStickerSelected(bitmap);
                    }
                    // Dismissed even without a listener, so a tap always closes the sheet.
                    dismiss();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageResource(stickers[position]);
        }

        @Override
        public int getItemCount() {
            return stickers.length;
        }
    }
}
