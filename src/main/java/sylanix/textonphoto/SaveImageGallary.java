/*
 * Lists the PNG files in the app's folder on external storage, sorts them newest first, and shows
 * them in a grid. The grid's adapter decodes each picture at about cell size whenever its cell is
 * bound. onCreate builds the list only once, so files saved later appear only when the screen is
 * created again. The adapter and decode share cellSize, which onCreate sets before the grid gets
 * its adapter. The empty-state text depends only on whether the list is empty.
 */
package sylanix.textonphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the PNG files saved in the app's folder (the one MainActivity writes), newest first, or a
 * message when there are none.
 */
public class SaveImageGallary extends AppCompatActivity {

    /**
     * Side of one grid cell, in pixels; pictures are decoded sampled down to about this size.
     */
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_save_image_gallary);
        // The folder is the external storage root plus the app_file_path string, so this must name
        // the same folder the pictures are written to.
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_file_path));
        File[] found = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Lower-casing the name also accepts files ending in .PNG or .Png, and isFile
                // skips folders even when their names end with .png.
                return f.isFile() && f.getName().toLowerCase().endsWith(".png");
            }
        });
        final List<File> files = new ArrayList<>();
        // listFiles returns null when the folder is missing or can't be read; the list then stays
        // empty and the no-images text shows.
        if (found != null) {
            files.addAll(Arrays.asList(found));
        }
        // Comparing b before a puts the larger timestamp first, so a file modified at 2000 ms
        // sorts before one modified at 1000 ms.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        this.findViewById(R.id.txt_no_images).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        // 120 dp in pixels; at density 2.0 this is 240, and the cast drops any fraction.
        cellSize = (int) (120 * getResources().getDisplayMetrics().density);
        GridView grid = this.findViewById(R.id.grid_saved_images);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is, because every cell this adapter makes is an
                // ImageView with the same layout and scale type.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(SaveImageGallary.this);
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // The picture is decoded again every time the cell is bound, on the calling
                // thread; nothing is cached between binds.
                image.setImageBitmap(decode(files.get(position)));
                return image;
            }
        });
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps both sides at least
     * cellSize.
     */
    private Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles the sample while the next step would still leave both sides at least cellSize.
        // With a 4000 x 3000 file and cellSize 240 the sample goes 2, 4, 8 and stops at 8, because
        // 3000 / 16 = 187 is below 240; the result is about 500 x 375. A file smaller than a cell
        // keeps sample 1.
        while (options.outWidth / (sample * 2) >= cellSize && options.outHeight / (sample * 2) >= cellSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The second pass decodes the pixels at that sample size; decodeFile returns null for a
        // file it can't decode, and the cell then shows nothing.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
