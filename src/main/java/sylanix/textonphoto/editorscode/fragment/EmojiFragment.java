/*
 * Builds the Unicode emoticon list once, in a static block run when the class loads, and shows it
 * in a bottom sheet as a six-column grid of TextViews. The anonymous adapter binds each cell to
 * the string at its position. A tap looks up the same index, hands that emoji to the Listener if
 * one is set and dismisses the sheet.
 */
package sylanix.textonphoto.editorscode.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sylanix.textonphoto.R;

/**
 * Emoji sheet: a grid of the Unicode emoticons (U+1F600 to U+1F64F). A tap reports the emoji and
 * closes the sheet.
 */
public class EmojiFragment extends BottomSheetDialogFragment {
    /**
     * Eighty strings, one per code point from 0x1F600 to 0x1F64F inclusive, shared by every
     * instance.
     */
    private static final List<String> EMOJIS = new ArrayList<>();
    private Listener listener;

    static {
        // These code points lie above U+FFFF, so Character.toChars gives a surrogate pair and each
        // string has length 2.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            EMOJIS.add(new String(Character.toChars(codePoint)));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emoji_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView grid = view.findViewById(R.id.emoji_grid);
        // Six cells to a row.
        grid.setLayoutManager(new GridLayoutManager(getContext(), 6));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView emojiView = new TextView(parent.getContext());
                // Sized in sp, so the emoji follow the user's font-size setting.
                emojiView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                emojiView.setGravity(Gravity.CENTER);
                final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(emojiView) {
                };
                emojiView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is read at tap time, so a recycled cell reports the
                            // emoji it now shows.
                            listener.onEmojiSelected(EMOJIS.get(holder.getAdapterPosition()));
                        }
                        // Dismissed even without a listener, so a tap always closes the sheet.
                        dismiss();
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(EMOJIS.get(position));
            }

            @Override
            public int getItemCount() {
                // Always 80, the size of the static list.
                return EMOJIS.size();
            }
        });
    }

    public interface Listener {
        void onEmojiSelected(String emoji);
    }
}
