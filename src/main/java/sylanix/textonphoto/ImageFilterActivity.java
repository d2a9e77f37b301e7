/*
 * Lets the user filter and adjust a picture copied from EditorState.bitmap, then returns the
 * result to the caller as a content URI. Three bitmaps are kept. sourceBitmap is only ever copied
 * here. previewBitmap is recopied from source whenever a filter is applied. outputBitmap is both
 * the starting point for live previews and what gets saved. The filter and edit tabs report
 * through the listener callbacks: selection and slider callbacks only redraw imagePreview, while
 * onFilterApplied and onFiltersFinalized rebuild previewBitmap and outputBitmap.
 */
package sylanix.textonphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zomato.photofilters.imageprocessors.a_2;
import com.zomato.photofilters.imageprocessors.a.c;
import com.zomato.photofilters.imageprocessors.a.d;

import sylanix.textonphoto.filter.BitmapLoader;
import sylanix.textonphoto.filter.EditFragment;
import sylanix.textonphoto.filter.FilterFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageFilterActivity extends AppCompatActivity implements EditFragment.EditListener, FilterFragment.FilterListener {
    /**
     * This class's own code never passes sourceBitmap to a processor and only copies it, so
     * onFilterApplied can restart from the original however many filters came before.
     */
    Bitmap sourceBitmap;
    Bitmap previewBitmap;
    Bitmap outputBitmap;

    FilterFragment filterFragment;
    EditFragment editFragment;

    ImageView imagePreview;
    TabLayout tabLayout;
    ViewPager viewPager;
    CoordinatorLayout coordinatorLayout;
    /**
     * These are the three stored adjustment values. Their starting values of 0, 1.0 and 1.0 are
     * what resetAdjustments restores, and onFiltersFinalized combines all three.
     */
    int filterIndex = 0;
    float contrast = 1.0f;
    float brightness = 1.0f;
    private TextView doneButton;
    private ConstraintLayout rootLayout;
    private RelativeLayout mainLayout;

    public ImageFilterActivity() {
    }

    /**
     * Adds the filter tab first and the edit tab second, so position 0 is filters and position 1
     * is edit. The filter tab receives sourceBitmap, so onCreate must set that field before this
     * runs. Both fragments are added before setAdapter, so the pager sees both pages on its first
     * count.
     */
    private void setupViewPager(ViewPager viewPager) {
        ImageFilterActivity.FilterPagerAdapter adapter = new ImageFilterActivity.FilterPagerAdapter(this.getSupportFragmentManager());
        this.filterFragment = new FilterFragment();
        this.filterFragment.setImage(this.sourceBitmap);
        this.filterFragment.setListener(this);
        this.editFragment = new EditFragment();
        this.editFragment.setListener(this);
        adapter.addFragment(this.filterFragment, this.getString(R.string.tab_filters));
        adapter.addFragment(this.editFragment, this.getString(R.string.tab_edit));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onFilterReset() {
    }

    /**
     * editFragment is null only before setupViewPager has run, and the stored values are still
     * reset in that case.
     */
    private void resetAdjustments() {
        if(this.editFragment != null) {
            this.editFragment.resetControls();
        }

        this.filterIndex = 0;
        this.contrast = 1.0F;
        this.brightness = 1.0F;
    }

    /**
     * Stores the value, then gives the a_2 processor only a d built from it and runs it over a
     * fresh copy of outputBitmap. outputBitmap is not replaced, so each move starts from the same
     * base: moving to 1.5 and then to 1.2 shows outputBitmap with 1.2 alone, not 1.5 followed by
     * 1.2. Brightness and filterIndex are left out of this preview.
     */
    @Override
    public void onContrastChanged(float contrast) {
        this.contrast = contrast;
        a_2 processor = new a_2();
        processor.a(new d(contrast));
        this.imagePreview.setImageBitmap(processor.a(this.outputBitmap.copy(Config.ARGB_8888, true)));
    }

    /**
     * Follows the same pattern as onContrastChanged, with the step built from the chosen index.
     * The index is kept so that onFiltersFinalized can rebuild the same step.
     */
    @Override
    public void onFilterSelected(int filterIndex) {
        this.filterIndex = filterIndex;
        a_2 processor = new a_2();
        processor.a(new com.zomato.photofilters.imageprocessors.a.a(filterIndex));
        this.imagePreview.setImageBitmap(processor.a(this.outputBitmap.copy(Config.ARGB_8888, true)));
    }

    @Override
    public void onFilterApplied(a_2 imgProcessor) {
        // The reset runs first, so the stored adjustments and the edit tab's controls start over
        // before the new filter becomes the base.
        this.resetAdjustments();
        // Each applied filter starts from a new copy of sourceBitmap, so filters chosen one after
        // another do not stack.
        this.previewBitmap = this.sourceBitmap.copy(Config.ARGB_8888, true);
        this.imagePreview.setImageBitmap(imgProcessor.a(this.previewBitmap));
        // outputBitmap is copied from previewBitmap after imgProcessor has been given it, so later
        // previews start from this state.
        this.outputBitmap = this.previewBitmap.copy(Config.ARGB_8888, true);
    }

    @Override
    public void onFiltersFinalized() {
        // Builds from previewBitmap, not outputBitmap, so two calls in a row start from the same
        // input. The steps are added in a fixed order: first the filterIndex step, then c with
        // brightness, then d with contrast.
        Bitmap tempCopy = this.previewBitmap.copy(Config.ARGB_8888, true);
        a_2 processor = new a_2();
        processor.a(new com.zomato.photofilters.imageprocessors.a.a(this.filterIndex));
        processor.a(new c(this.brightness));
        processor.a(new d(this.contrast));
        this.outputBitmap = processor.a(tempCopy);
    }

    @Override
    public void onBrightnessChanged(float brightness) {
        this.brightness = brightness;
        a_2 processor = new a_2();
        processor.a(new c(brightness));
        this.imagePreview.setImageBitmap(processor.a(this.outputBitmap.copy(Config.ARGB_8888, true)));
    }

    /**
     * Writes outputBitmap to image.png in the external cache, replacing any earlier file, and
     * returns it as a content URI with result code 103. The caller reads the extras "filter",
     * "f_rat" and "s_rat". If any step throws, no result is set, a toast tells the user and the
     * screen stays open.
     */
    private void saveImage() {
        try {
            File file = new File(this.getApplicationContext().getExternalCacheDir(), "image.png");
            FileOutputStream fos = new FileOutputStream(file);
            this.outputBitmap.compress(CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // The second argument, false, makes the file readable by everyone, not only by its
            // owner.
            file.setReadable(true, false);
            // The authority string must match a FileProvider declared for this app. If it does
            // not, getUriForFile throws and the catch below shows the toast.
            Uri bmpUri = FileProvider.getUriForFile(this.getApplicationContext(), "sylanix.textonphoto.provider", file);

            Intent intent = new Intent();

            intent.putExtra("filter", bmpUri.toString());
            intent.putExtra("f_rat", EditorState.ratioWidth);
            intent.putExtra("s_rat", EditorState.ratioHeight);

            this.setResult(103, intent);
            this.finish();
        } catch (Exception e) {
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Request code 101 is the code that onActivityResult checks, so the two must change together.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        this.startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK, such as a cancelled pick, leaves the current bitmaps
        // untouched.
        if(resultCode == RESULT_OK) {
            if(requestCode == 101) {
                // Decodes with the limits 800 and 800. The three old bitmaps are then recycled
                // before the fields take new copies, which frees their pixel memory without
                // waiting for garbage collection.
                Bitmap bitmap = BitmapLoader.decodeBitmap(this, data.getData(), 800, 800);
                this.sourceBitmap.recycle();
                this.previewBitmap.recycle();
                this.outputBitmap.recycle();
                this.sourceBitmap = bitmap.copy(Config.ARGB_8888, true);
                this.previewBitmap = this.sourceBitmap.copy(Config.ARGB_8888, true);
                this.outputBitmap = this.sourceBitmap.copy(Config.ARGB_8888, true);
                this.imagePreview.setImageBitmap(this.sourceBitmap);
                // bitmap is recycled only after sourceBitmap has been copied from it. The filter tab
                // then gets the new source so its previews match.
                bitmap.recycle();
                this.filterFragment.updateImage(this.sourceBitmap);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.content_main);
        this.imagePreview = this.findViewById(R.id.image_preview);
        this.tabLayout = this.findViewById(R.id.tabs);
        this.viewPager = this.findViewById(R.id.viewpager);
        this.coordinatorLayout = this.findViewById(R.id.coordinator_layout);
        this.doneButton = this.findViewById(R.id.done_filter_image);
        this.rootLayout = this.findViewById(R.id.main_view);
        this.mainLayout = this.findViewById(R.id.relative_layout);
        this.doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });

        // The bitmaps must be set before setupViewPager, which hands sourceBitmap to the filter
        // tab. Swapping these steps would pass null to that tab.
        this.sourceBitmap = EditorState.bitmap.copy(Config.ARGB_8888, true);
        this.previewBitmap = this.sourceBitmap.copy(Config.ARGB_8888, true);
        this.outputBitmap = this.sourceBitmap.copy(Config.ARGB_8888, true);
        this.imagePreview.setImageBitmap(this.sourceBitmap);

        // Give the preview area the stored width:height ratio
        ConstraintSet set = new ConstraintSet();
        set.clone(this.rootLayout);
        set.setDimensionRatio(this.mainLayout.getId(), EditorState.ratioWidth + ":" + EditorState.ratioHeight);
        set.applyTo(this.rootLayout);

        // setupWithViewPager runs after the adapter is attached, so the tabs take their labels
        // from getPageTitle.
        this.setupViewPager(this.viewPager);
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_open) {
            this.pickImage();
            return true;
        } else if(id == R.id.action_save) {
            saveImage();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    static {
        // Runs once when the class is initialised, before onCreate. If the library cannot be
        // loaded, the class fails to initialise and the screen cannot open.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Keeps fragments and titles in two lists that addFragment fills together, so one position
     * indexes both. getItem and getPageTitle throw for any position outside 0 to getCount() minus
     * one.
     */
    private static class FilterPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final List<String> titles;

        public FilterPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList<>();
            this.titles = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
}
