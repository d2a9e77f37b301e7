/*
 * Lists typefaces as rows of sample text and passes the tapped typeface to a listener. The
 * one-argument constructor loads its default list through buildFontList. The two-argument
 * constructor takes any list of FontItem the caller supplies. In both cases the list is indexed by
 * row position for binding and for clicks. Each row draws its label in its own typeface, and the
 * listener is optional.
 */
package sylanix.textonphoto.editorscode.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sylanix.textonphoto.R;
import sylanix.textonphoto.editorscode.model.FontItem;

public class FontPickerAdapter extends RecyclerView.Adapter<FontPickerAdapter.FontViewHolder> {

    private LayoutInflater inflater;
    private OnFontSelectedListener listener;
    /**
     * Kept as the same list object the constructor received; row N always shows fonts.get(N).
     */
    private List<FontItem> fonts;

    public FontPickerAdapter(Context context) {
        // buildFontList runs before the delegated constructor because its result is that
        // constructor's argument. Every font asset is therefore loaded synchronously inside this
        // constructor call.
        this(context, buildFontList(context));
        inflater = LayoutInflater.from(context);
    }

    public FontPickerAdapter(Context context, List<FontItem> fontList) {
        inflater = LayoutInflater.from(context);
        this.fonts = fontList;
    }

    /**
     * Builds the default list in display order. First come the four default-family styles, then
     * monospace and serif, then the bundled asset fonts. Every typeface is created here, up front,
     * so the whole list's loading cost is paid once, at adapter construction, on the calling
     * thread.
     */
    private static List<FontItem> buildFontList(Context context) {
        final List<FontItem> fontList = new ArrayList<>();

        // defaultFromStyle returns the default font family in the given style. The second argument
        // is the text the row displays.
        fontList.add(new FontItem(Typeface.defaultFromStyle(Typeface.NORMAL), "Normal"));
        fontList.add(new FontItem(Typeface.defaultFromStyle(Typeface.BOLD), "Bold"));
        fontList.add(new FontItem(Typeface.defaultFromStyle(Typeface.ITALIC), "Italic"));
        // The row label is the short text shown for bold italic.
        fontList.add(new FontItem(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC), "B-I"));
        // MONOSPACE and SERIF are the platform's built-in families and need no asset file.
        fontList.add(new FontItem(Typeface.MONOSPACE, "Mono"));
        fontList.add(new FontItem(Typeface.SERIF, "Serif"));
        // Asset paths are relative to the app's assets folder and are matched exactly, including
        // the case of the extension. Both .ttf and .otf files are loaded the same way.
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "d.ttf"), "Font"));
        // From the seventh row on, every entry uses the label "Font", so these rows differ only in
        // how the sample text renders.
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "f.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "g.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "h.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "i.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "j.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "l.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "n.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "o.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "p.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "r.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "s.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "t.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "u.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "v.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "w.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "x.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "y.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "z.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "aa.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "bb.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "cc.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "jj.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "kk.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "qq.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "rr.ttf"), "Font"));

        //ss
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "ss.TTF"), "Font"));

        //tt
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "tt.ttf"), "Font"));
        // Entries are appended one at a time. Inserting or removing a line shifts the row position
        // of every font after it.
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "vv.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "ww.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "xx.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "yy.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "aaa.ttf"), "Font"));
        //ccc
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "ccc.otf"), "Font"));


        //eee
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "eee.ttf"), "Font"));

        //fff
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "fff.otf"), "Font"));

        //ggg.ttf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "ggg.ttf"), "Font"));
        //hhh.ttf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "hhh.ttf"), "Font"));
        //iii.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "iii.otf"), "Font"));
        //jjj.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "jjj.otf"), "Font"));

        //kkk.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "kkk.otf"), "Font"));
        // Each added line adds exactly one row, and getItemCount grows with it.
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "lll.otf"), "Font"));

        //nnn.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "nnn.otf"), "Font"));
        //ooo.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "ooo.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "ppp.ttf"), "Font"));


        //qqq.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "qqq.otf"), "Font"));
        //rrr.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "rrr.otf"), "Font"));


        //vvv.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "vvv.otf"), "Font"));

        //www.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "www.otf"), "Font"));
        // Files of the same extension are independent entries; their order here is the order in
        // the picker.
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "xxx.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "yyy.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "zzz.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "aaaa.otf"), "Font"));
        //bbbb
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "bbbb.ttf"), "Font"));

        //dddd.ttf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "dddd.ttf"), "Font"));

        //ffff.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "ffff.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "gggg.ttf"), "Font"));


        //hhhh.ttf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "hhhh.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "jjjj.ttf"), "Font"));
        // A duplicate path would load the file a second time and show a second row with the same
        // look.
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "kkkk.otf"), "Font"));

        //llll.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "llll.otf"), "Font"));

        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "mmmm.otf"), "Font"));
        //oooo.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "oooo.otf"), "Font"));

        //pppp.otf
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "pppp.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "qqqq.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "rrrr.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "uuuu.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "yyyy.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "zzzz.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "aaaaa.otf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "bbbbb.ttf"), "Font"));
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "ccccc.otf"), "Font"));
        // This is the last entry, so a font appended after it appears at the bottom of the picker.
        fontList.add(new FontItem(Typeface.createFromAsset(context.getAssets(), "ddddd.otf"), "Font"));

        // Returns a new ArrayList, and the adapter keeps that list as its fonts field.
        return fontList;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout must contain a view with id font_picker_view, which the holder looks
        // up.
        View itemView = inflater.inflate(R.layout.font_picker_item_list, parent, false);
        return new FontViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        // RecyclerView asks only for positions from 0 to getItemCount() minus one, which matches
        // the valid indices of fonts.
        holder.bind(fonts.get(position));
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so the count always comes from the current list object.
        return fonts.size();
    }

    public void setListener(OnFontSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFontSelectedListener {
        /**
         * Receives only the Typeface, not the row's label or position.
         */
        void onFontSelected(Typeface typeface);
    }

    /**
     * An inner, non-static class, so clicks can reach the adapter's listener and fonts fields
     * directly.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder {
        private TextView fontView;

        public FontViewHolder(final View itemView) {
            super(itemView);
            // The result is assigned to a TextView field, so the view with this id must be a
            // TextView or holder creation fails with a ClassCastException.
            fontView = itemView.findViewById(R.id.font_picker_view);
            // The click listener is attached once when the holder is created, not on each bind. It
            // still reports the right font after recycling because it looks up the position at
            // click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // For example, tapping row 1 sends the bold default typeface built in
                        // buildFontList.
                        listener.onFontSelected(fonts.get(getAdapterPosition()).getTypeface());
                    }
                }
            });
        }


        void bind(FontItem font) {
            // The row text is drawn in the typeface it stands for; for example, row 4 shows "Mono"
            // in monospace.
            fontView.setTypeface(font.getTypeface());
            fontView.setText(font.getName());
        }
    }
}
