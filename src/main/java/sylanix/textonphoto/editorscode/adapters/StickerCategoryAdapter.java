/*
 * Builds one row per sticker category from two parallel sources indexed by row position: a fixed
 * array of first-sticker drawables and the sticker_categories string array. Taps pass the row's
 * position to the listener set with setListener, and the receiver maps that number to a category.
 * Positions here must therefore keep the same order as that mapping.
 */
package sylanix.textonphoto.editorscode.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import sylanix.textonphoto.R;

/**
 * The sixteen sticker categories, each shown by its name and its first sticker. A tap reports
 * the row's position, which MainActivity maps to that category's stickers.
 */
public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.ViewHolder> {

    /**
     * In the order of R.array.sticker_categories and of MainActivity's category numbers.
     */
    private final int[] firstStickers = new int[]{R.drawable.calm_1, R.drawable.quote_1, R.drawable.fitness_1,
            R.drawable.food_1, R.drawable.halloween_1, R.drawable.birthday_1, R.drawable.newyear_1,
            R.drawable.life_1, R.drawable.love_1, R.drawable.motivative_1, R.drawable.phrase_1,
            R.drawable.success_1, R.drawable.summer_1, R.drawable.travel_1, R.drawable.winter_1,
            R.drawable.christmas_1};
    /**
     * Read once in the constructor; it needs at least as many entries as firstStickers, since
     * binding indexes it by the same position.
     */
    private final String[] names;
    private final LayoutInflater inflater;
    /**
     * Null until setListener is called, and taps before then are ignored.
     */
    private Listener listener;

    public StickerCategoryAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        names = context.getResources().getStringArray(R.array.sticker_categories);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout must contain sticker_category_image and sticker_category_name, which the
        // holder looks up once per row.
        return new ViewHolder(inflater.inflate(R.layout.sticker_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageResource(firstStickers[position]);
        holder.name.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        // The count comes from firstStickers, so a longer names array shows no extra rows, and a
        // shorter one makes binding throw.
        return firstStickers.length;
    }

    public interface Listener {
        /**
         * position is the category's number, 0 (calm) to 15 (christmas).
         */
        void onCategorySelected(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sticker_category_image);
            name = itemView.findViewById(R.id.sticker_category_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at tap time, so it is the category the row shows
                        // now, numbered 0 to 15.
                        listener.onCategorySelected(getAdapterPosition());
                    }
                }
            });
        }
    }
}
