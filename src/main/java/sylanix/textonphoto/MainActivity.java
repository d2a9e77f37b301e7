/*
 * Runs the photo editing screen: it binds the editor canvas, tool strip and slide-up option
 * panels, turns each tool pick into a panel toggle, dialog, fragment or child activity, and folds
 * the child activities' results back into the canvas. The base photo lives in sourceBitmap and in
 * editorView's source image, and blur, filter and background choices all read or replace it.
 * hasImage decides whether a background pick must first ask before discarding that photo. Image
 * layers are tracked in layers, with one activeLayer in edit mode, while stickers go through
 * stickerView and text, emoji and brush strokes through photoEditor. Saving captures
 * frameViewSave's drawing cache to a PNG file, then shows an interstitial ad or opens the
 * saved-images screen. initViews must run after onCreate has bound the panels and created layers,
 * either at once when storage and camera permissions are held or from the permission result.
 */
package sylanix.textonphoto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import sylanix.textonphoto.editorscode.BaseActivity;
import sylanix.textonphoto.editorscode.adapters.BackgroundAdapter;
import sylanix.textonphoto.editorscode.adapters.ColorPickerAdapter;
import sylanix.textonphoto.editorscode.adapters.FilterAdapter;
import sylanix.textonphoto.editorscode.adapters.GradientPickerAdapter;
import sylanix.textonphoto.editorscode.adapters.ImageBgPickerAdapter;
import sylanix.textonphoto.editorscode.adapters.ShapePickerAdapter;
import sylanix.textonphoto.editorscode.adapters.StickerCategoryAdapter;
import sylanix.textonphoto.editorscode.adapters.ToolClickListener;
import sylanix.textonphoto.editorscode.adapters.ToolType;
import sylanix.textonphoto.editorscode.adapters.ToolsAdapter;
import sylanix.textonphoto.editorscode.crop.CropingActivity;
import sylanix.textonphoto.editorscode.cropSetNew.NewCropingActivity;
import sylanix.textonphoto.editorscode.editor.EditorItem;
import sylanix.textonphoto.editorscode.editor.EditorListener;
import sylanix.textonphoto.editorscode.editor.EditorOption;
import sylanix.textonphoto.editorscode.editor.EditorOptions;
import sylanix.textonphoto.editorscode.editor.PhotoEditor;
import sylanix.textonphoto.editorscode.editor.PhotoEditorView;
import sylanix.textonphoto.editorscode.editor.PhotoSaver;
import sylanix.textonphoto.editorscode.fragment.AddTextDialog;
import sylanix.textonphoto.editorscode.fragment.BrushFragment;
import sylanix.textonphoto.editorscode.fragment.EmojiFragment;
import sylanix.textonphoto.editorscode.fragment.MagicBrushFragment;
import sylanix.textonphoto.editorscode.fragment.StickerFragment;
import sylanix.textonphoto.editorscode.style.TextStyle;
import sylanix.textonphoto.layer.EditableLayerView;
import sylanix.textonphoto.sticker.DeleteIconEvent;
import sylanix.textonphoto.sticker.EditIconEvent;
import sylanix.textonphoto.sticker.ImageSticker;
import sylanix.textonphoto.sticker.ResizeIconEvent;
import sylanix.textonphoto.sticker.Sticker;
import sylanix.textonphoto.sticker.StickerIcon;
import sylanix.textonphoto.sticker.StickerUtils;
import sylanix.textonphoto.sticker.StickerView;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Acts as the listener for its own buttons, the tools and filter adapters, the photo editor and
 * the emoji, brush, magic brush and sticker fragments. Each of those callbacks lands on this one
 * instance and works on the shared fields below, so a change to a field's meaning affects every
 * tool that reads it.
 */
public class MainActivity extends BaseActivity implements
        View.OnClickListener,
        ToolsAdapter.Listener,
        ToolClickListener,
        EditorListener,
        EmojiFragment.Listener,
        BrushFragment.Listener,
        MagicBrushFragment.Listener,
        StickerFragment.Listener{
    /**
     * Kept in a field so the interstitial can be loaded again with the same request after it
     * closes or fails to load.
     */
    AdRequest adRequest;
    /**
     * Created in loadInterstitialAd; showInterstitialOrGallery only shows it once isLoaded reports
     * true, and falls back to the gallery screen otherwise.
     */
    private InterstitialAd interstitialAd;
    /**
     * First and second parts of the last cropped photo's ratio, taken from the crop result and
     * handed to the filter screen through EditorState so it can show the image in the same shape.
     */
    private int firstRatio;
    private int secondRatio;
    private PhotoEditorView editorView;
    private TextView toolLabel;
    private RecyclerView toolsRecycler;
    private RecyclerView filterRecycler;
    private ConstraintLayout rootLayout;
    private BrushFragment brushFragment;
    private MagicBrushFragment magicBrushFragment;
    private EmojiFragment emojiFragment;
    /**
     * The image layer currently in edit mode. setActiveLayer and onLayerSelected switch the
     * previous one off before switching the new one on, so only this layer shows its edit state.
     * Null until the first layer is added.
     */
    private EditableLayerView activeLayer;
    private StickerView stickerView;
    private StickerFragment stickerFragment;

    /**
     * Handles text, emoji, brush, eraser, filter effects and undo/redo on editorView. It is built
     * in initViews, so it is null until that has run.
     */
    private PhotoEditor photoEditor;
    private ToolsAdapter toolsAdapter = new ToolsAdapter(this);
    private FilterAdapter filterAdapter = new FilterAdapter(this);
    /**
     * A shared ConstraintSet; setCropRatio and resetBackground each build their own local set
     * instead.
     */
    private ConstraintSet constraintSet = new ConstraintSet();
    private LinearLayout opacityLayout;
    private SeekBar opacitySeekBar;
    private SeekBar blurSeekBar;
    private LinearLayout blurLayout;
    private int counter = 0;
    /**
     * The photo currently behind the editor, at most 1000 pixels on its longer side when it came
     * from the crop screen. Null means there is no photo: filter and blur then refuse with a
     * toast, and resetBackground and the cancel button set it back to null.
     */
    private Bitmap sourceBitmap;
    /**
     * Latest output of blurBitmap. Each new blur starts again from sourceBitmap rather than from
     * this bitmap, so blur levels never stack on one another.
     */
    private Bitmap blurredBitmap;
    private ImageView frameView;
    private RecyclerView colorBackRecycler;
    private LinearLayout colorLayout;
    private TextView colorDoneText;
    private ImageView colorClear;
    private RecyclerView gradientRecycler;
    private LinearLayout gradientLayout;
    private TextView gradientDone;
    private ImageView gradientClear;
    private FrameLayout frameViewSave;
    private ImageView watermarkView;
    private RecyclerView imageBackRecycler;
    private LinearLayout imageBackLayout;
    private TextView imageBackDone;
    private ImageView imageBackClear;
    private RecyclerView frameRecycler;
    private LinearLayout frameLayout;
    private TextView frameDone;
    private ImageView frameClear;
    private RecyclerView shapesRecycler;
    private LinearLayout shapesLayout;
    private TextView shapesDone;
    private ImageView shapesClear;
    private RecyclerView stickerRecycler;
    private LinearLayout stickerLayout;
    private TextView opacityDone;
    private RelativeLayout editorRoot;
    private ImageView stickerColorView;
    private ImageView shapeImageView;
    /**
     * Image layers in stacking order, the last entry being the one at the front.
     * onLayerBroughtFront moves a layer to the end and onLayerRemoved drops it. The list is
     * created in onCreate before initViews can run.
     */
    private ArrayList<View> layers;
    private SeekBar shapeTransparentSeekBar;
    private SeekBar shapeSizeBar;
    private boolean showingTitle;
    /**
     * True once a cropped photo has been loaded. Background, gradient and image background picks
     * then ask before replacing the photo, and set it back to false once they do.
     */
    private boolean hasImage = false;
    /**
     * The box whose dimension ratio setCropRatio and resetBackground change, so the canvas takes
     * the shape of the cropped photo or goes back to a square.
     */
    private RelativeLayout changingView;

    /**
     * Runs RenderScript's intrinsic Gaussian blur over the whole bitmap and writes the result into
     * a new ARGB_8888 bitmap of the same size, which it returns; the input bitmap is only read. A
     * new RenderScript context is created and destroyed on every call, and the blur seek bar makes
     * one call for each step it moves.
     */
    private Bitmap blurBitmap(Bitmap bitmap, float scaleFactor, float radius) {

        // The intrinsic only accepts radii above 0 and up to 25, so the value is clamped first:
        // the seek bar's 0 becomes 0.01, which leaves the image nearly unchanged, and anything
        // over 25 becomes 25.
        if(radius <= 0) {
            radius = 0.01f;
        } else if(radius > 25) {
            radius = 25.0f;
        }
        // dst has the input's size, so the blurred image can replace the source one pixel for
        // pixel.
        Bitmap dst = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(this);
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createFromBitmap(rs, dst);
        // U8_4 is the element for four 8-bit channels, the pixel layout of an ARGB_8888 bitmap.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(radius);
        // forEach writes the blurred pixels into the output allocation; copyTo then moves them
        // back into dst, and the context is destroyed only after that copy has finished.
        script.forEach(output);
        output.copyTo(dst);
        rs.destroy();
        return dst;
    }

    /**
     * Resizes the bitmap so its longer side equals maxImageSize while keeping the aspect ratio,
     * scaling small images up as well as large ones down. Example with 1000: 2000x1000 gives ratio
     * 2 and becomes 1000x500; 1000x2000 gives ratio 0.5 and becomes 500x1000; a square 300x300
     * takes the else branch and becomes 1000x1000.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int maxImageSize) {
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        int width = maxImageSize;
        int height;
        if (ratio > 1) {
            // wide image: the width takes the maximum size
            height = (int) (maxImageSize / ratio);
        } else {
            // Tall or square image: the height takes the maximum and the width is reduced by the
            // ratio. The int cast truncates, so 1000x3000 gives a ratio of 0.333... and a width of
            // 333.
            height = maxImageSize;
            width = (int) (maxImageSize * ratio);
        }

        // The last argument turns on bilinear filtering, which gives smoother edges when the image
        // is scaled.
        return Bitmap.createScaledBitmap(bitmap,
                width,
                height,
                true);
    }

    /**
     * Applies an f_ratio:s_ratio dimension ratio to changingView inside rootLayout; for 4 and 5
     * the string is "4:5", and ConstraintLayout sizes the view four wide to five high. Cloning the
     * current layout first keeps every other constraint as it is, so only the ratio changes.
     */
    private void setCropRatio(int f_ratio, int s_ratio) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.setDimensionRatio(changingView.getId(), f_ratio + ":" + s_ratio);
        constraintSet.applyTo(rootLayout);
    }

    /**
     * Takes the edit state from the previous layer before giving it to the new one, so only one
     * layer shows it at a time. layer must not be null, since setInEdit is called on it straight
     * away.
     */
    private void setActiveLayer(EditableLayerView layer) {
        if (activeLayer != null) {
            activeLayer.setInEdit(false);
        }
        activeLayer = layer;
        activeLayer.setInEdit(true);
    }

    /**
     * Writes the bitmap as a PNG into a new timestamped file from createOutputFile, passes the
     * file to StickerUtils.notifySystemGallery, then goes on to the ad or the saved-images screen.
     * Each failure ends in a toast and stops there: no folder, a file that cannot be opened, or
     * any other IO error.
     */
    private void saveBitmap(Bitmap bitmap) {
        File file = createOutputFile();
        if (file == null) {
            Toast.makeText(getApplicationContext(),
                    "Error creating media file, check storage permissions:",
                    Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // createNewFile returns false if the file already exists; that result is not checked,
            // and FileOutputStream then writes over the file either way.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 is ignored by the encoder, and
            // transparent pixels are kept in the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            StickerUtils.notifySystemGallery(this, file);
            Toast.makeText(this.getApplicationContext(), " Saved successfully", Toast.LENGTH_SHORT).show();
            // Reached only after the write, flush and close have all completed, so the ad or
            // gallery screen never opens for a failed save.
            showInterstitialOrGallery();
        } catch (FileNotFoundException e) {
            Toast.makeText(getApplicationContext(), "File not found: ", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Error accessing file: ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps a bitmap in a full-size EditableLayerView on editorRoot, records it at the end of
     * layers and makes it the active layer. The layer's listener keeps layers and editorRoot in
     * step when the layer is removed, selected or brought forward. Selecting a layer also rebinds
     * the shape transparency bar and the colour button to that layer.
     */
    private void addImageLayer(Bitmap bitmap) {
        final EditableLayerView layer = new EditableLayerView(this);
        layer.setBitmap(bitmap);
        layer.setOperationListener(new EditableLayerView.Listener() {
            @Override
            public void onLayerRemoved() {
                // Removes the layer from both the list and the view tree, so the recorded stacking
                // order and the screen agree.
                layers.remove(layer);
                editorRoot.removeView(layer);
            }

            @Override
            public void onLayerSelected(EditableLayerView layer) {
                // activeLayer is already set at this point, because addImageLayer made a layer
                // active before any layer could be selected.
                activeLayer.setInEdit(false);
                activeLayer = layer;
                activeLayer.setInEdit(true);

                // bringToFront raises the view within editorRoot; the matching change to the list
                // order happens in onLayerBroughtFront.
                activeLayer.bringToFront();
                // Each selection installs a new listener in place of the last, so the bar drives
                // whichever layer is active when it moves. Progress is divided by 255, so a
                // progress of 255 maps to full opacity and 128 to about 0.5.
                shapeTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        activeLayer.setAlpha(progress / (float) 255);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // The colour picker opens at black with no alpha slider. OK tints whichever layer
                // is active when it is pressed, and Cancel leaves the layer as it was.
                stickerColorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(MainActivity.this,
                                Color.BLACK,
                                false,

                                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                    @Override
                                    public void onCancel(AmbilWarnaDialog dialog) {
                                    }

                                    @Override
                                    public void onOk(AmbilWarnaDialog dialog, int color) {
                                        activeLayer.setColor(color);
                                    }
                                }
                        );

                        colorPickerDialog.show();
                    }
                });
            }

            @Override
            public void onLayerBroughtFront(EditableLayerView layer) {

                // A layer already at the end is already at the front, so nothing moves. Otherwise
                // it is taken out and appended: in [A, B, C], bringing A forward gives [B, C, A].
                int index = layers.indexOf(layer);
                if (index == layers.size() - 1)
                    return;

                // remove(int) returns the element that was at that index, which is the same layer
                // that was passed in.
                layer = (EditableLayerView) layers.remove(index);
                layers.add(layers.size(), layer);
            }
        });

        // MATCH_PARENT in both directions lets the layer view cover all of editorRoot.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        editorRoot.addView(layer, lp);
        layers.add(layer);
        setActiveLayer(layer);
    }

    /**
     * Finishes setting up the screen once permissions allow. It binds the editor views, builds
     * photoEditor with pinch scaling for text, and finds every option panel with its done and
     * clear buttons. It also gives each picker list a horizontal layout manager. The pickers get
     * their adapters later, each time their tool is chosen in onToolSelected, so only the tools
     * and filter lists are filled here. A second call, such as from onRequestPermissionsResult,
     * looks the views up again and builds a new photoEditor in place of the old one.
     */
    private void initViews() {
        bindEditorViews();
        // Pinch scaling for text lets text items be resized with a two-finger gesture.
        this.photoEditor = new PhotoEditor.Builder(this, this.editorView)
                .setPinchTextScalable(true)
                .build();
        this.photoEditor.setEditorListener(this);
        // Starts with no photo, so the canvas shows only its background until a crop result
        // arrives.
        this.editorView.getSource().setImageBitmap(null);
        colorBackRecycler = findViewById(R.id.rvColorsBack);
        colorLayout = findViewById(R.id.bclayout);

        colorDoneText = findViewById(R.id.color_select_done);
        // Its click makes the source background transparent.
        colorClear = findViewById(R.id.bc_layout_clear);
        gradientRecycler = findViewById(R.id.rvGradientBack);
        gradientLayout = findViewById(R.id.gradientlayout);
        gradientDone = findViewById(R.id.color_gradient_done);
        gradientClear = findViewById(R.id.gradient_layout_clear);
        imageBackRecycler = findViewById(R.id.rv_image_back_layout);
        imageBackLayout = findViewById(R.id.image_backgroundlayout);
        imageBackDone = findViewById(R.id.image_background_done);
        imageBackClear = findViewById(R.id.image_background_layout_clear);
        frameRecycler = findViewById(R.id.rv_frame_layout);
        frameLayout = findViewById(R.id.framelayout);
        frameDone = findViewById(R.id.frame_done);
        frameClear = findViewById(R.id.frame_layout_clear);
        shapesRecycler = findViewById(R.id.rv_shapes_layout);
        shapesLayout = findViewById(R.id.shapes_layout);
        shapesDone = findViewById(R.id.shapes_done);
        shapesClear = findViewById(R.id.shapes_layout_clear);
        stickerRecycler = findViewById(R.id.rv_sticker_layout);
        stickerLayout = findViewById(R.id.sticker_layout_linear);
        opacityDone = findViewById(R.id.opacity_done);
        // Each done button only hides its own panel; whatever was chosen in the panel stays on the
        // canvas.
        opacityDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOpacityLayout();
            }
        });
        shapesDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShapesLayout();
            }
        });
        frameDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFramesLayout();
            }
        });
        // Hides the frame overlay. frameView keeps its last background and is made visible again
        // by the next frame pick.
        frameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setVisibility(View.GONE);
            }
        });
        // Hides only shapeImageView; shape layers added through addImageLayer stay on the canvas.
        shapesClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shapeImageView.setVisibility(View.GONE);
            }
        });
        imageBackDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideImagesLayout();
            }
        });
        imageBackClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear buttons of the color, gradient and image panels all set a transparent
                // color, so no background shows. setBackgroundColor replaces any gradient or image
                // drawable that setBackground put there.
                editorView.getSource().setBackgroundColor(Color.TRANSPARENT);
            }
        });
        colorDoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideColorLayout();
            }
        });
        colorClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorView.getSource().setBackgroundColor(Color.TRANSPARENT);
            }
        });
        // All six picker lists scroll sideways. setHasFixedSize tells RecyclerView that changes to
        // the items will not change the list's own size, so it can skip a full layout pass.
        LinearLayoutManager colorsLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        colorBackRecycler.setLayoutManager(colorsLayoutManager);
        colorBackRecycler.setHasFixedSize(true);

        // Closes the gradient panel.
        gradientDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGradientLayout();
            }
        });
        gradientClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorView.getSource().setBackgroundColor(Color.TRANSPARENT);
            }
        });
        LinearLayoutManager gradientLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        gradientRecycler.setLayoutManager(gradientLayoutManager);
        gradientRecycler.setHasFixedSize(true);
        LinearLayoutManager imageLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        imageBackRecycler.setLayoutManager(imageLayoutManager);
        imageBackRecycler.setHasFixedSize(true);
        LinearLayoutManager framesLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        frameRecycler.setLayoutManager(framesLayoutManager);
        frameRecycler.setHasFixedSize(true);
        LinearLayoutManager shapesLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapesRecycler.setLayoutManager(shapesLayoutManager);
        shapesRecycler.setHasFixedSize(true);
        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(stickerLayoutManager);
        stickerRecycler.setHasFixedSize(true);

        // The tool strip and filter list use this activity as context, while the picker lists
        // above use the application context.
        LinearLayoutManager llmTools = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        toolsRecycler.setLayoutManager(llmTools);
        toolsRecycler.setAdapter(toolsAdapter);

        LinearLayoutManager llmFilters = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(llmFilters);
        filterRecycler.setAdapter(filterAdapter);
        // Runs only when a photo was already set before this call, for example on a later call
        // after the permission result. It then reads the source view's drawable back as a bitmap,
        // which requires that drawable to be a BitmapDrawable.
        if (this.sourceBitmap != null) {
            Drawable drawable = editorView.getSource().getDrawable();
            this.sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
    }

    /**
     * Both branches end on the saved-images screen. When an ad is ready it is shown first, and
     * onAdClosed opens the screen afterwards; when none is loaded the screen opens at once.
     */
    private void showInterstitialOrGallery() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(MainActivity.this, SaveImageGallary.class));
        }
    }

    /**
     * Closes the shapes panel, and changes nothing if it is already gone or invisible. The other
     * hide methods follow the same pattern for their own panel, and each tool calls the hide
     * methods of the panels it does not use.
     */
    private void hideShapesLayout() {
        if (shapesLayout.getVisibility() == View.VISIBLE) {
            shapesLayout.setVisibility(View.GONE);
        }
    }

    private void hideFramesLayout() {
        if (frameLayout.getVisibility() == View.VISIBLE) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    private void hideImagesLayout() {
        if (imageBackLayout.getVisibility() == View.VISIBLE) {
            imageBackLayout.setVisibility(View.GONE);
        }
    }

    private void hideGradientLayout() {
        if (gradientLayout.getVisibility() == View.VISIBLE) {
            gradientLayout.setVisibility(View.GONE);
        }
    }

    private void hideColorLayout() {
        if (colorLayout.getVisibility() == View.VISIBLE) {
            colorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the canvas, tool label and the two lists, and sends clicks on the cancel, undo,
     * redo and save buttons to onClick. It must run before photoEditor is built, because the
     * builder needs editorView.
     */
    private void bindEditorViews() {
        this.editorView = findViewById(R.id.photoEditorView);
        this.toolLabel = findViewById(R.id.txtCurrentTool);
        this.toolsRecycler = findViewById(R.id.rvConstraintTools);
        this.filterRecycler = findViewById(R.id.rvFilterView);
        this.rootLayout = findViewById(R.id.rootView);
        findViewById(R.id.img_cancel).setOnClickListener(this);
        findViewById(R.id.imgUndo).setOnClickListener(this);
        findViewById(R.id.imgRedo).setOnClickListener(this);
        findViewById(R.id.imgSave).setOnClickListener(this);
    }

    /**
     * Captures everything inside frameViewSave as one bitmap and hands it to saveBitmap. The
     * layer, sticker and text helper outlines are cleared first, because the drawing cache records
     * what is on screen and would otherwise include them.
     */
    @SuppressLint("MissingPermission")
    private void saveEditedImage() {
        if (activeLayer != null) {
            activeLayer.setInEdit(false);
        }
        stickerView.deselectSticker();
        photoEditor.clearHelperBox();
        frameViewSave.setDrawingCacheEnabled(true);
        frameViewSave.buildDrawingCache();
        // The options are built with transparency on. When isTransparencyEnabled confirms it, the
        // cache goes through PhotoSaver.saveBitmap; otherwise the raw cache bitmap is saved.
        Bitmap b = new EditorOptions.Builder()
                .setClearViewsEnabled(false)
                .setTransparencyEnabled(true)
                .build().isTransparencyEnabled() ? PhotoSaver.saveBitmap(frameViewSave.getDrawingCache()) : frameViewSave.getDrawingCache();
        frameViewSave.setDrawingCacheEnabled(false);
        saveBitmap(b);
    }

    /**
     * Builds the target file: a folder named by the app_file_path string under external storage,
     * created only if it does not exist, and a name of EditEffect_ plus a
     * day-month-year_hour:minute:second stamp and .png. It returns null only when the folder is
     * missing and mkdirs fails, which saveBitmap reports as a storage permission problem. Two
     * saves in the same second get the same name, and the later one replaces the earlier.
     */
    private File createOutputFile() {
        File file;
        file = new
                File(Environment.getExternalStorageDirectory().toString()
                + "/" + getResources().getString(R.string.app_file_path));
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        String timeStamp = new
                SimpleDateFormat("dd-MM-yyyy_HH:mm:ss").format(new Date());
        String fileName = "EditEffect_" + timeStamp + ".png";
        return new
                File(file.getPath() + File.separator + fileName);
    }

    private void hideStickerLayout() {
        if (stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the photo so that a plain background can take over. The canvas goes back to a 1:1
     * square and sourceBitmap becomes null, which makes filter and blur refuse until a new photo
     * is cropped. The background itself is set by the caller afterwards.
     */
    private void resetBackground() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.setDimensionRatio(changingView.getId(), "1:1");
        constraintSet.applyTo(rootLayout);
        sourceBitmap = null;
        editorView.getSource().setImageBitmap(sourceBitmap);
    }

    /**
     * Limits the blur to eleven steps, 0 to 10, each used directly as the radius in pixels. Every
     * change blurs sourceBitmap afresh and shows the result without storing it in sourceBitmap, so
     * moving from 8 back to 3 gives the radius 3 image, not a further blur. It relies on
     * sourceBitmap being non-null, which the BLUR tool checks before calling it.
     */
    private void setupBlurSeekBar() {
        blurSeekBar.setMax(10);
        // Arrow keys move the bar one step at a time.
        blurSeekBar.setKeyProgressIncrement(1);

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads the bar itself instead of the progress argument; both hold the same value
                // here. A progress of 0 is clamped to 0.01 inside blurBitmap.
                float radius = seekBar.getProgress();
                blurredBitmap = blurBitmap(sourceBitmap, 1, radius);
                editorView.getSource().setImageBitmap(blurredBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Resets the bar to 100 and ties it to the alpha of the source image, where alpha = progress /
     * 100, so 40 gives 0.4. The bar is set before the new listener is attached. From the second
     * call on, the listener from the previous call is still attached when setProgress runs, so a
     * bar that had moved also puts the alpha back to 1.
     */
    private void setupOpacitySeekBar() {
        opacitySeekBar.setProgress(100);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float alpha = seekBar.getProgress() / 100f;
                editorView.setSourceAlpha(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Offers three ways out. Save captures and saves the image but keeps the screen open, Cancel
     * closes the dialog, and Discard finishes the activity without saving.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Are you want to exit without saving image ?");
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                saveEditedImage();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("Discard", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Creates the interstitial with the ad unit id from the full string resource and starts
     * loading it. Its listener loads again after every close and every failed load, so another
     * load is under way after each one. Closing also opens the saved-images screen, the second
     * half of showInterstitialOrGallery.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(MainActivity.this.getString(R.string.full));
        adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(MainActivity.this, SaveImageGallary.class);
                startActivity(intent);
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    /**
     * A new brush colour goes to photoEditor, and the label is set back to the brush name.
     */
    @Override
    public void onBrushColorChanged(int color) {
        this.photoEditor.setBrushColor(color);
        this.toolLabel.setText(R.string.label_brush);

    }

    /**
     * Wraps the chosen bitmap in a drawable and adds it to stickerView as a new image sticker.
     * Stickers live in stickerView, apart from the layers list, so layer ordering does not apply
     * to them.
     */
    @Override
    public void onStickerSelected(Bitmap bitmap) {
        BitmapDrawable bm = new BitmapDrawable(getResources(), bitmap);
        stickerView.addSticker(new ImageSticker(bm));
        toolLabel.setText(R.string.label_sticker);

    }

    /**
     * Reopens the text dialog filled with the existing item's settings. On submit,
     * photoEditor.editText updates that same view, rootView, instead of adding a new one.
     */
    @Override
    public void onTextEdit(final View rootView, String text, int colorCode, final Typeface styleTypeface, final int shadowRadius, final int shadowDx, final int shadowDy, final int shadowColor, final int textStyle, Typeface typeface, Shader shader, final int gravity, final float lineSpacing, final float letterSpacing) {
        AddTextDialog textEditor = AddTextDialog.newInstance(MainActivity.this, text, colorCode,
                styleTypeface, shadowRadius, shadowDx, shadowDy, shadowColor, shader,
                gravity, lineSpacing, letterSpacing, false);
        textEditor.setListener(new AddTextDialog.TextSubmitListener() {
            @Override
            public void onTextSubmitted(String text, int colorCode, Typeface typeface, int shadowIntensity, int shadowAngleX, int shadowAngleY,
                                        int shadowColor, int textStyle, Shader shader, int gravityCode,
                                        float lineSpace, float letterSpace) {
                // The new TextStyle carries only colour and typeface; shadow, text style, shader,
                // gravity and spacing go to editText as separate arguments.
                TextStyle style = new TextStyle();
                style.setTextColor(colorCode);
                style.setTypeface(typeface);
                photoEditor.editText(rootView, text, style, shadowIntensity, shadowAngleX, shadowAngleY, shadowColor, textStyle, typeface, shader, gravityCode, lineSpace, letterSpace);
                toolLabel.setText(R.string.label_text);
            }

        });
    }

    @Override
    public void onEmojiSelected(String emoji) {
        this.photoEditor.addEmoji(emoji);
        this.toolLabel.setText(R.string.label_emoji);
    }

    /**
     * Routes a tool pick. Most cases first close every other option panel, then toggle their own
     * panel, open a fragment or dialog, or start a child activity whose result returns through
     * onActivityResult under the request code used here. Picker panels get a fresh adapter and
     * listener on each pick, so their callbacks use the activity's state at the moment an item is
     * chosen.
     */
    @Override
    public void onToolSelected(ToolType toolType) {
        switch (toolType) {
            case CAMERA:
                hideImagesLayout();
                hideFramesLayout();
                hideColorLayout();
                hideGradientLayout();
                hideOpacityLayout();
                hideBlurLayout();
                hideShapesLayout();
                hideStickerLayout();
                // Without a photo the crop screen opens straight away. With one, the user must
                // confirm first because the new crop replaces it. Both routes use request code
                // 10001, which onActivityResult handles.
                if (!hasImage) {
                    Intent intent = new Intent(this, CropingActivity.class);
                    startActivityForResult(intent, 10001);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Are you sure want to remove this image ?");
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    // Ok is set as the neutral button, and there is no positive button, so the
                    // dialog offers only Cancel and Ok.
                    builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this, CropingActivity.class);
                            startActivityForResult(intent, 10001);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
            case ADDIMAGE:
                hideImagesLayout();
                hideFramesLayout();
                hideColorLayout();
                hideGradientLayout();
                hideOpacityLayout();
                hideBlurLayout();
                hideShapesLayout();
                hideStickerLayout();
                // The picked image comes back under request code 101 and is added through
                // photoEditor.addImage, not as a layer.
                Intent addImageIntent = new Intent(this, NewCropingActivity.class);
                startActivityForResult(addImageIntent, 101);
                break;
            case TEXT:
                hideImagesLayout();
                hideFramesLayout();
                hideColorLayout();
                hideGradientLayout();
                hideOpacityLayout();
                hideBlurLayout();
                hideShapesLayout();
                hideStickerLayout();
                toolLabel.setText(R.string.label_text);
                AddTextDialog textEditor = AddTextDialog.newInstance(MainActivity.this, false);
                // Each submit adds a new text item through addText, whereas onTextEdit updates an
                // item that already exists.
                textEditor.setListener(new AddTextDialog.TextSubmitListener() {
                    @Override
                    public void onTextSubmitted(String text, int colorCode, Typeface typeface, int shadowIntensity, int shadowAngleX, int shadowAngleY, int shadowColor, int textStyle, Shader shader, int gravityCode,
                                                float lineSpace, float letterSpace) {
                        TextStyle style = new TextStyle();
                        style.setTextColor(colorCode);
                        style.setTypeface(typeface);
                        photoEditor.addText(text, style, shadowIntensity, shadowAngleX, shadowAngleY, shadowColor, textStyle, typeface, shader, gravityCode, lineSpace, letterSpace);
                        toolLabel.setText(R.string.label_text);

                    }
                });

                break;
            case OPACITY:
                hideImagesLayout();
                hideColorLayout();
                hideFramesLayout();
                hideBlurLayout();
                hideShapesLayout();
                hideGradientLayout();
                hideStickerLayout();
                toolLabel.setText(R.string.label_opacity);
                // Toggles the panel. The seek bar is set up again even when this click closes the
                // panel.
                if (opacityLayout.getVisibility() == View.GONE) {
                    opacityLayout.setVisibility(View.VISIBLE);
                } else if (opacityLayout.getVisibility() == View.VISIBLE) {
                    opacityLayout.setVisibility(View.GONE);
                }
                setupOpacitySeekBar();
                break;
            case BRUSH:
                hideImagesLayout();
                hideColorLayout();
                hideBlurLayout();
                hideShapesLayout();
                hideGradientLayout();
                hideFramesLayout();
                hideStickerLayout();
                hideOpacityLayout();
                // Brush mode is switched on before the fragment shows. The fragment reports back
                // to this activity, which was set as its listener in onCreate.
                this.photoEditor.setBrushDrawingMode(true);
                this.toolLabel.setText(R.string.label_brush);
                this.brushFragment.show(getSupportFragmentManager(), this.brushFragment.getTag());
                break;
            case MAGIC_BRUSH:
                // Unlike the other tools, this case leaves any open panel open and does not change
                // the label.
                this.photoEditor.setBrushDrawingMode(true);
                this.magicBrushFragment.show(getSupportFragmentManager(), this.magicBrushFragment.getTag());
                break;
            case ERASER:
                hideImagesLayout();
                hideColorLayout();
                hideBlurLayout();
                hideShapesLayout();
                hideGradientLayout();
                hideFramesLayout();
                hideStickerLayout();
                hideOpacityLayout();
                // Switches photoEditor to erasing and leaves the brush fragment closed.
                this.photoEditor.brushEraser();
                this.toolLabel.setText(R.string.label_eraser);
                break;
            case SHAPES:
                hideImagesLayout();
                hideFramesLayout();
                hideColorLayout();
                hideGradientLayout();
                hideOpacityLayout();
                hideBlurLayout();
                hideStickerLayout();
                if (shapesLayout.getVisibility() == View.VISIBLE) {
                    shapesLayout.setVisibility(View.GONE);
                } else {
                    shapesLayout.setVisibility(View.VISIBLE);
                }
                // A fresh adapter is set on each pick. A chosen shape becomes a new image layer,
                // and its resource must be a bitmap drawable because it is cast to BitmapDrawable.
                ShapePickerAdapter shapePickerAdapter = new ShapePickerAdapter(this);
                shapesRecycler.setAdapter(shapePickerAdapter);
                shapePickerAdapter.setListener(new ShapePickerAdapter.OnShapeSelectedListener() {
                    @Override
                    public void onShapeSelected(int drawableId) {
                        @SuppressLint("UseCompatLoadingForDrawables")
                        Drawable d = getResources().getDrawable(drawableId);
                        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                        addImageLayer(bitmap);

                        // Progress is used as both width and height in pixels for shapeImageView,
                        // centred in its frame, so 200 makes it 200x200. This resizes
                        // shapeImageView, not the layer just added.
                        shapeSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(progress, progress);
                                params.gravity = Gravity.CENTER;
                                shapeImageView.setLayoutParams(params);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });

                    }
                });
                break;
            case FILTER:
                hideImagesLayout();
                hideColorLayout();
                hideBlurLayout();
                hideShapesLayout();
                hideFramesLayout();
                hideGradientLayout();
                hideStickerLayout();
                hideOpacityLayout();
                // Filtering needs a photo, so without sourceBitmap only a toast is shown and no
                // screen opens.
                if (sourceBitmap == null) {
                    Toast.makeText(this, "Only filter gallary image", Toast.LENGTH_SHORT).show();
                } else {
                    toolLabel.setText(R.string.label_filter);
                    Intent intent = new Intent(this, ImageFilterActivity.class);
                    // hand the current image and its ratio over to the filter screen
                    EditorState.bitmap = sourceBitmap;
                    EditorState.ratioWidth = firstRatio;
                    EditorState.ratioHeight = secondRatio;
                    // The filter screen receives its input through EditorState's static fields,
                    // not intent extras; its output comes back under request code 103.
                    startActivityForResult(intent, 103);
                }
                break;
            case EMOJI:
                hideImagesLayout();
                hideColorLayout();
                hideBlurLayout();
                hideShapesLayout();
                hideFramesLayout();
                hideGradientLayout();
                hideStickerLayout();
                hideOpacityLayout();
                this.toolLabel.setText(R.string.label_emoji);
                this.emojiFragment.show(getSupportFragmentManager(), this.emojiFragment.getTag());
                break;
            case STICKER:
                hideImagesLayout();
                hideColorLayout();
                hideGradientLayout();
                hideShapesLayout();
                hideFramesLayout();
                // hideStickerLayout also runs here, so the category strip closes when the sticker
                // fragment opens.
                hideStickerLayout();
                hideOpacityLayout();
                hideBlurLayout();
                this.stickerFragment.show(getSupportFragmentManager(), this.stickerFragment.getTag());
                this.toolLabel.setText(R.string.label_sticker);
                break;
            case BLUR:
                hideImagesLayout();
                hideColorLayout();
                hideShapesLayout();
                hideFramesLayout();
                hideGradientLayout();
                hideStickerLayout();
                hideOpacityLayout();
                // Blur also needs a photo. When one is present, the panel toggles and the bar is
                // set up afresh each time.
                if (sourceBitmap == null) {
                    Toast.makeText(this, "Only blur gallary image", Toast.LENGTH_SHORT).show();

                } else {
                    toolLabel.setText(R.string.label_blur);

                    if (blurLayout.getVisibility() == View.GONE) {
                        blurLayout.setVisibility(View.VISIBLE);
                    } else {
                        blurLayout.setVisibility(View.GONE);
                    }
                    setupBlurSeekBar();
                }
                break;
            case FRAMES:
                hideImagesLayout();
                hideColorLayout();
                hideOpacityLayout();
                hideBlurLayout();
                hideShapesLayout();
                hideGradientLayout();
                hideStickerLayout();
                if (frameLayout.getVisibility() == View.VISIBLE) {
                    frameLayout.setVisibility(View.GONE);
                } else {
                    frameLayout.setVisibility(View.VISIBLE);
                }
                toolLabel.setText(R.string.label_frames);
                // Frame choices use ColorPickerAdapter. The value passed to onColorSelected is
                // used as a drawable resource id, set as frameView's background, and frameView is
                // made visible.
                ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(this);
                frameRecycler.setAdapter(colorPickerAdapter);
                colorPickerAdapter.setListener(new ColorPickerAdapter.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int drawableId) {
                        frameView.setVisibility(View.VISIBLE);
                        @SuppressLint("UseCompatLoadingForDrawables")
                        Drawable d = getResources().getDrawable(drawableId);
                        frameView.setBackground(d);
                    }
                });

                break;
            case BACKGROUND:
                hideFramesLayout();
                hideImagesLayout();
                hideOpacityLayout();
                hideBlurLayout();
                hideShapesLayout();
                hideGradientLayout();
                hideStickerLayout();

                if (colorLayout.getVisibility() == View.VISIBLE) {
                    colorLayout.setVisibility(View.GONE);
                } else {
                    colorLayout.setVisibility(View.VISIBLE);
                }
                toolLabel.setText(R.string.label_bc);
                // Picking a colour without a photo replaces the background at once. With a photo,
                // the user confirms first, because resetBackground clears the photo and returns
                // the canvas to a square.
                BackgroundAdapter colorsAdapter = new BackgroundAdapter(this);
                colorBackRecycler.setAdapter(colorsAdapter);
                colorsAdapter.setListener(new BackgroundAdapter.Listener() {
                    @Override
                    public void onBackgroundSelected(final int color) {
                        if (!hasImage) {
                            resetBackground();
                            editorView.getSource().setBackgroundColor(color);
                            // hasImage is already false on this branch; the confirmed branch below
                            // is where it changes from true.
                            hasImage = false;
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage("Are you sure want to remove this image ??");
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    resetBackground();
                                    editorView.getSource().setBackgroundColor(color);
                                    hasImage = false;
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    }
                });
                break;
            case GRADIENT:
                hideBlurLayout();
                hideImagesLayout();
                hideColorLayout();
                hideOpacityLayout();
                hideFramesLayout();
                hideShapesLayout();
                hideStickerLayout();

                toolLabel.setText(R.string.label_gradient);
                if (gradientLayout.getVisibility() == View.VISIBLE) {
                    gradientLayout.setVisibility(View.GONE);
                } else {
                    gradientLayout.setVisibility(View.VISIBLE);
                }
                GradientPickerAdapter gradientPickerAdapter = new GradientPickerAdapter(this);
                gradientRecycler.setAdapter(gradientPickerAdapter);

                gradientPickerAdapter.setListener(new GradientPickerAdapter.OnGradientSelectedListener() {
                    @Override
                    public void onGradientSelected(final int gradientId) {
                        // Same flow as the colour picker, with a gradient drawable set as the
                        // source view's background instead of a colour.
                        if (!hasImage) {
                            resetBackground();
                            Drawable d = getResources().getDrawable(gradientId);
                            editorView.getSource().setBackground(d);
                            hasImage = false;
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage("Are you sure want to remove this image ??");
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    resetBackground();
                                    Drawable d = getResources().getDrawable(gradientId);
                                    editorView.getSource().setBackground(d);
                                    hasImage = false;
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    }
                });
                break;
            case IMAGES:
                hideFramesLayout();
                hideBlurLayout();
                hideOpacityLayout();
                hideColorLayout();
                hideShapesLayout();
                hideGradientLayout();
                hideStickerLayout();
                toolLabel.setText(R.string.label_images);
                if (imageBackLayout.getVisibility() == View.VISIBLE) {
                    imageBackLayout.setVisibility(View.GONE);
                } else {
                    imageBackLayout.setVisibility(View.VISIBLE);
                }
                ImageBgPickerAdapter imageBgPickerAdapter = new ImageBgPickerAdapter(this);
                imageBackRecycler.setAdapter(imageBgPickerAdapter);
                imageBgPickerAdapter.setListener(new ImageBgPickerAdapter.OnImageBgSelectedListener() {
                    @Override
                    public void onImageSelected(final int imageId) {
                        // Same flow again, with a picture resource set as the background.
                        if (!hasImage) {
                            resetBackground();
                            Drawable d = getResources().getDrawable(imageId);
                            editorView.getSource().setBackground(d);
                            hasImage = false;
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage("Are you sure want to remove this image ??");
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    resetBackground();
                                    Drawable d = getResources().getDrawable(imageId);
                                    editorView.getSource().setBackground(d);
                                    hasImage = false;
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    }
                });
                break;
            case STICKER_1:
                hideImagesLayout();
                hideFramesLayout();
                hideColorLayout();
                hideOpacityLayout();
                hideBlurLayout();
                hideShapesLayout();
                hideGradientLayout();
                // This panel lists sticker categories. A pick loads that category's resource ids
                // into stickerFragment and shows the fragment.
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerLayout.setVisibility(View.GONE);
                } else {
                    stickerLayout.setVisibility(View.VISIBLE);
                }
                StickerCategoryAdapter stickerAdapter = new StickerCategoryAdapter(this);
                stickerRecycler.setAdapter(stickerAdapter);
                stickerAdapter.setListener(new StickerCategoryAdapter.Listener() {
                    @Override
                    public void onCategorySelected(int category) {
                        int[] stickers;
                        // Categories 0 to 15 each map to a fixed list of resource ids, from 9 ids
                        // for calm_ up to 47 for christmas_. Each list runs in order from 1 up to
                        // its last number.
                        if (category == 0) {
                            stickers = new int[]{
                                    R.drawable.calm_1,
                                    R.drawable.calm_2,
                                    R.drawable.calm_3,
                                    R.drawable.calm_4,
                                    R.drawable.calm_5,
                                    R.drawable.calm_6,
                                    R.drawable.calm_7,
                                    R.drawable.calm_8,
                                    R.drawable.calm_9
                            };
                        } else if (category == 1) {
                            stickers = new int[]{
                                    R.drawable.quote_1,
                                    R.drawable.quote_2,
                                    R.drawable.quote_3,
                                    R.drawable.quote_4,
                                    R.drawable.quote_5,
                                    R.drawable.quote_6,
                                    R.drawable.quote_7,
                                    R.drawable.quote_8,
                                    R.drawable.quote_9,
                                    R.drawable.quote_10,
                                    R.drawable.quote_11,
                                    R.drawable.quote_12,
                                    R.drawable.quote_13,
                                    R.drawable.quote_14,
                                    R.drawable.quote_15,
                                    R.drawable.quote_16,
                                    R.drawable.quote_17,
                                    R.drawable.quote_18,
                                    R.drawable.quote_19,
                                    R.drawable.quote_20,
                                    R.drawable.quote_21,
                                    R.drawable.quote_22,
                                    R.drawable.quote_23,
                                    R.drawable.quote_24,
                                    R.drawable.quote_25,
                                    R.drawable.quote_26,
                                    R.drawable.quote_27,
                                    R.drawable.quote_28,
                                    R.drawable.quote_29,
                                    R.drawable.quote_30,
                                    R.drawable.quote_31,
                                    R.drawable.quote_32,
                                    R.drawable.quote_33,
                                    R.drawable.quote_34,
                                    R.drawable.quote_35,
                                    R.drawable.quote_36,
                                    R.drawable.quote_37,
                                    R.drawable.quote_38,
                                    R.drawable.quote_39,
                                    R.drawable.quote_40
                            };
                        } else if (category == 2) {
                            stickers = new int[]{
                                    R.drawable.fitness_1,
                                    R.drawable.fitness_2,
                                    R.drawable.fitness_3,
                                    R.drawable.fitness_4,
                                    R.drawable.fitness_5,
                                    R.drawable.fitness_6,
                                    R.drawable.fitness_7,
                                    R.drawable.fitness_8,
                                    R.drawable.fitness_9,
                                    R.drawable.fitness_10,
                                    R.drawable.fitness_11,
                                    R.drawable.fitness_12,
                                    R.drawable.fitness_13,
                                    R.drawable.fitness_14
                            };
                        } else if (category == 3) {
                            stickers = new int[]{
                                    R.drawable.food_1,
                                    R.drawable.food_2,
                                    R.drawable.food_3,
                                    R.drawable.food_4,
                                    R.drawable.food_5,
                                    R.drawable.food_6,
                                    R.drawable.food_7,
                                    R.drawable.food_8,
                                    R.drawable.food_9,
                                    R.drawable.food_10,
                                    R.drawable.food_11,
                                    R.drawable.food_12,
                                    R.drawable.food_13
                            };
                        } else if (category == 4) {
                            stickers = new int[]{
                                    R.drawable.halloween_1,
                                    R.drawable.halloween_2,
                                    R.drawable.halloween_3,
                                    R.drawable.halloween_4,
                                    R.drawable.halloween_5,
                                    R.drawable.halloween_6,
                                    R.drawable.halloween_7,
                                    R.drawable.halloween_8,
                                    R.drawable.halloween_9,
                                    R.drawable.halloween_10,
                                    R.drawable.halloween_11,
                                    R.drawable.halloween_12,
                                    R.drawable.halloween_13,
                                    R.drawable.halloween_14,
                                    R.drawable.halloween_15,
                                    R.drawable.halloween_16,
                                    R.drawable.halloween_17,
                                    R.drawable.halloween_18,
                                    R.drawable.halloween_19,
                                    R.drawable.halloween_20,
                                    R.drawable.halloween_21,
                                    R.drawable.halloween_22,
                                    R.drawable.halloween_23,
                                    R.drawable.halloween_24,
                                    R.drawable.halloween_25,
                                    R.drawable.halloween_26,
                                    R.drawable.halloween_27,
                                    R.drawable.halloween_28,
                                    R.drawable.halloween_29,
                                    R.drawable.halloween_30,
                                    R.drawable.halloween_31,
                                    R.drawable.halloween_32,
                                    R.drawable.halloween_33,
                                    R.drawable.halloween_34,
                                    R.drawable.halloween_35,
                                    R.drawable.halloween_36,
                                    R.drawable.halloween_37,
                                    R.drawable.halloween_38,
                                    R.drawable.halloween_39,
                                    R.drawable.halloween_40,
                                    R.drawable.halloween_41
                            };
                        } else if (category == 5) {
                            stickers = new int[]{
                                    R.drawable.birthday_1,
                                    R.drawable.birthday_2,
                                    R.drawable.birthday_3,
                                    R.drawable.birthday_4,
                                    R.drawable.birthday_5,
                                    R.drawable.birthday_6,
                                    R.drawable.birthday_7,
                                    R.drawable.birthday_8,
                                    R.drawable.birthday_9,
                                    R.drawable.birthday_10
                            };
                        } else if (category == 6) {
                            stickers = new int[]{
                                    R.drawable.newyear_1,
                                    R.drawable.newyear_2,
                                    R.drawable.newyear_3,
                                    R.drawable.newyear_4,
                                    R.drawable.newyear_5,
                                    R.drawable.newyear_6,
                                    R.drawable.newyear_7,
                                    R.drawable.newyear_8,
                                    R.drawable.newyear_9,
                                    R.drawable.newyear_10
                            };
                        } else if (category == 7) {
                            stickers = new int[]{
                                    R.drawable.life_1,
                                    R.drawable.life_2,
                                    R.drawable.life_3,
                                    R.drawable.life_4,
                                    R.drawable.life_5,
                                    R.drawable.life_6,
                                    R.drawable.life_7,
                                    R.drawable.life_8,
                                    R.drawable.life_9,
                                    R.drawable.life_10,
                                    R.drawable.life_11,
                                    R.drawable.life_12,
                                    R.drawable.life_13,
                                    R.drawable.life_14,
                                    R.drawable.life_15,
                                    R.drawable.life_16,
                                    R.drawable.life_17,
                                    R.drawable.life_18,
                                    R.drawable.life_19,
                                    R.drawable.life_20,
                                    R.drawable.life_21,
                                    R.drawable.life_22,
                                    R.drawable.life_23,
                                    R.drawable.life_24,
                                    R.drawable.life_25,
                                    R.drawable.life_26,
                                    R.drawable.life_27,
                                    R.drawable.life_28,
                                    R.drawable.life_29,
                                    R.drawable.life_30,
                                    R.drawable.life_31
                            };
                        } else if (category == 8) {
                            stickers = new int[]{
                                    R.drawable.love_1,
                                    R.drawable.love_2,
                                    R.drawable.love_3,
                                    R.drawable.love_4,
                                    R.drawable.love_5,
                                    R.drawable.love_6,
                                    R.drawable.love_7,
                                    R.drawable.love_8,
                                    R.drawable.love_9,
                                    R.drawable.love_10,
                                    R.drawable.love_11,
                                    R.drawable.love_12,
                                    R.drawable.love_13,
                                    R.drawable.love_14,
                                    R.drawable.love_15,
                                    R.drawable.love_16,
                                    R.drawable.love_17,
                                    R.drawable.love_18,
                                    R.drawable.love_19,
                                    R.drawable.love_20
                            };
                        } else if (category == 9) {
                            stickers = new int[]{
                                    R.drawable.motivative_1,
                                    R.drawable.motivative_2,
                                    R.drawable.motivative_3,
                                    R.drawable.motivative_4,
                                    R.drawable.motivative_5,
                                    R.drawable.motivative_6,
                                    R.drawable.motivative_7,
                                    R.drawable.motivative_8,
                                    R.drawable.motivative_9,
                                    R.drawable.motivative_10,
                                    R.drawable.motivative_11,
                                    R.drawable.motivative_12,
                                    R.drawable.motivative_13,
                                    R.drawable.motivative_14,
                                    R.drawable.motivative_15,
                                    R.drawable.motivative_16,
                                    R.drawable.motivative_17,
                                    R.drawable.motivative_18,
                                    R.drawable.motivative_19,
                                    R.drawable.motivative_20,
                                    R.drawable.motivative_21,
                                    R.drawable.motivative_22,
                                    R.drawable.motivative_23,
                                    R.drawable.motivative_24,
                                    R.drawable.motivative_25,
                                    R.drawable.motivative_26,
                                    R.drawable.motivative_27,
                                    R.drawable.motivative_28,
                                    R.drawable.motivative_29,
                                    R.drawable.motivative_30,
                                    R.drawable.motivative_31,
                                    R.drawable.motivative_32,
                                    R.drawable.motivative_33,
                                    R.drawable.motivative_34,
                                    R.drawable.motivative_35,
                                    R.drawable.motivative_36,
                                    R.drawable.motivative_37,
                                    R.drawable.motivative_38
                            };
                        } else if (category == 10) {
                            stickers = new int[]{
                                    R.drawable.phrase_1,
                                    R.drawable.phrase_2,
                                    R.drawable.phrase_3,
                                    R.drawable.phrase_4,
                                    R.drawable.phrase_5,
                                    R.drawable.phrase_6,
                                    R.drawable.phrase_7,
                                    R.drawable.phrase_8,
                                    R.drawable.phrase_9,
                                    R.drawable.phrase_10,
                                    R.drawable.phrase_11,
                                    R.drawable.phrase_12,
                                    R.drawable.phrase_13,
                                    R.drawable.phrase_14,
                                    R.drawable.phrase_15,
                                    R.drawable.phrase_16,
                                    R.drawable.phrase_17,
                                    R.drawable.phrase_18,
                                    R.drawable.phrase_19,
                                    R.drawable.phrase_20,
                                    R.drawable.phrase_21,
                                    R.drawable.phrase_22,
                                    R.drawable.phrase_23,
                                    R.drawable.phrase_24,
                                    R.drawable.phrase_25,
                                    R.drawable.phrase_26,
                                    R.drawable.phrase_27,
                                    R.drawable.phrase_28,
                                    R.drawable.phrase_29,
                                    R.drawable.phrase_30,
                                    R.drawable.phrase_31,
                                    R.drawable.phrase_32,
                                    R.drawable.phrase_33,
                                    R.drawable.phrase_34,
                                    R.drawable.phrase_35,
                                    R.drawable.phrase_36,
                                    R.drawable.phrase_37,
                                    R.drawable.phrase_38,
                                    R.drawable.phrase_39,
                                    R.drawable.phrase_40
                            };
                        } else if (category == 11) {
                            stickers = new int[]{
                                    R.drawable.success_1,
                                    R.drawable.success_2,
                                    R.drawable.success_3,
                                    R.drawable.success_4,
                                    R.drawable.success_5,
                                    R.drawable.success_6,
                                    R.drawable.success_7,
                                    R.drawable.success_8,
                                    R.drawable.success_9,
                                    R.drawable.success_10,
                                    R.drawable.success_11,
                                    R.drawable.success_12,
                                    R.drawable.success_13,
                                    R.drawable.success_14,
                                    R.drawable.success_15,
                                    R.drawable.success_16,
                                    R.drawable.success_17,
                                    R.drawable.success_18,
                                    R.drawable.success_19
                            };
                        } else if (category == 12) {
                            stickers = new int[]{
                                    R.drawable.summer_1,
                                    R.drawable.summer_2,
                                    R.drawable.summer_3,
                                    R.drawable.summer_4,
                                    R.drawable.summer_5,
                                    R.drawable.summer_6,
                                    R.drawable.summer_7,
                                    R.drawable.summer_8,
                                    R.drawable.summer_9,
                                    R.drawable.summer_10,
                                    R.drawable.summer_11,
                                    R.drawable.summer_12,
                                    R.drawable.summer_13,
                                    R.drawable.summer_14,
                                    R.drawable.summer_15,
                                    R.drawable.summer_16,
                                    R.drawable.summer_17,
                                    R.drawable.summer_18,
                                    R.drawable.summer_19,
                                    R.drawable.summer_20,
                                    R.drawable.summer_21,
                                    R.drawable.summer_22,
                                    R.drawable.summer_23,
                                    R.drawable.summer_24,
                                    R.drawable.summer_25,
                                    R.drawable.summer_26
                            };
                        } else if (category == 13) {
                            stickers = new int[]{
                                    R.drawable.travel_1,
                                    R.drawable.travel_2,
                                    R.drawable.travel_3,
                                    R.drawable.travel_4,
                                    R.drawable.travel_5,
                                    R.drawable.travel_6,
                                    R.drawable.travel_7,
                                    R.drawable.travel_8,
                                    R.drawable.travel_9,
                                    R.drawable.travel_10,
                                    R.drawable.travel_11,
                                    R.drawable.travel_12,
                                    R.drawable.travel_13,
                                    R.drawable.travel_14,
                                    R.drawable.travel_15,
                                    R.drawable.travel_16,
                                    R.drawable.travel_17,
                                    R.drawable.travel_18,
                                    R.drawable.travel_19,
                                    R.drawable.travel_20,
                                    R.drawable.travel_21,
                                    R.drawable.travel_22,
                                    R.drawable.travel_23,
                                    R.drawable.travel_24,
                                    R.drawable.travel_25,
                                    R.drawable.travel_26
                            };
                        } else if (category == 14) {
                            stickers = new int[]{
                                    R.drawable.winter_1,
                                    R.drawable.winter_2,
                                    R.drawable.winter_3,
                                    R.drawable.winter_4,
                                    R.drawable.winter_5,
                                    R.drawable.winter_6,
                                    R.drawable.winter_7,
                                    R.drawable.winter_8,
                                    R.drawable.winter_9,
                                    R.drawable.winter_10,
                                    R.drawable.winter_11
                            };
                        } else if (category == 15) {
                            stickers = new int[]{
                                    R.drawable.christmas_1,
                                    R.drawable.christmas_2,
                                    R.drawable.christmas_3,
                                    R.drawable.christmas_4,
                                    R.drawable.christmas_5,
                                    R.drawable.christmas_6,
                                    R.drawable.christmas_7,
                                    R.drawable.christmas_8,
                                    R.drawable.christmas_9,
                                    R.drawable.christmas_10,
                                    R.drawable.christmas_11,
                                    R.drawable.christmas_12,
                                    R.drawable.christmas_13,
                                    R.drawable.christmas_14,
                                    R.drawable.christmas_15,
                                    R.drawable.christmas_16,
                                    R.drawable.christmas_17,
                                    R.drawable.christmas_18,
                                    R.drawable.christmas_19,
                                    R.drawable.christmas_20,
                                    R.drawable.christmas_21,
                                    R.drawable.christmas_22,
                                    R.drawable.christmas_23,
                                    R.drawable.christmas_24,
                                    R.drawable.christmas_25,
                                    R.drawable.christmas_26,
                                    R.drawable.christmas_27,
                                    R.drawable.christmas_28,
                                    R.drawable.christmas_29,
                                    R.drawable.christmas_30,
                                    R.drawable.christmas_31,
                                    R.drawable.christmas_32,
                                    R.drawable.christmas_33,
                                    R.drawable.christmas_34,
                                    R.drawable.christmas_35,
                                    R.drawable.christmas_36,
                                    R.drawable.christmas_37,
                                    R.drawable.christmas_38,
                                    R.drawable.christmas_39,
                                    R.drawable.christmas_40,
                                    R.drawable.christmas_41,
                                    R.drawable.christmas_42,
                                    R.drawable.christmas_43,
                                    R.drawable.christmas_44,
                                    R.drawable.christmas_45,
                                    R.drawable.christmas_46,
                                    R.drawable.christmas_47
                            };
                        } else {
                            // Any category outside 0 to 15 opens nothing.
                            return;
                        }
                        // setStickers is called before show, so the fragment opens with the chosen
                        // category's ids.
                        stickerFragment.setStickers(stickers);
                        stickerFragment.show(getSupportFragmentManager(), stickerFragment.getTag());
                    }
                });

                break;
        }
    }

    @Override
    public void onEditorOptionSelected(EditorOption editorOption) {
        // Each editor option picked is passed straight to photoEditor as a filter effect on the
        // canvas.
        this.photoEditor.setFilterEffect(editorOption);
    }

    /**
     * The item press and release callbacks belong to the listener interface and do nothing here.
     */
    @Override
    public void onItemDown(EditorItem editorItem) {
    }

    @Override
    public void onItemDownAt(EditorItem editorItem, int position) {
    }

    @Override
    public void onItemUp(EditorItem editorItem) {
    }

    @Override
    public void onItemUpAt(EditorItem editorItem, int position) {
    }

    /**
     * A saved notice with isImage true starts the same capture and save as the save button.
     */
    @Override
    public void onImageSaved(boolean isImage, String saved) {
        if (isImage) {
            saveEditedImage();
        }
    }

    /**
     * The magic brush colour goes to the same photoEditor brush colour that the normal brush sets.
     */
    @Override
    public void onMagicBrushColorChanged(int color) {
        this.photoEditor.setBrushColor(color);
    }

    /**
     * True only when there is an active network and it reports itself both available and
     * connected; no active network gives false. It is used only to decide whether the banner ad is
     * loaded.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public void hideOpacityLayout() {
        if (opacityLayout.getVisibility() == View.VISIBLE) {
            opacityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Brush opacity goes to photoEditor, and the label is set back to the brush name.
     */
    @Override
    public void onBrushOpacityChanged(int opacity) {
        this.photoEditor.setOpacity(opacity);
        this.toolLabel.setText(R.string.label_brush);
    }

    public void hideBlurLayout() {
        if (blurLayout.getVisibility() == View.VISIBLE) {
            blurLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMagicBrushSizeChanged(int size) {
        this.photoEditor.setBrushSize(size);
        this.toolLabel.setText(R.string.label_brush);
    }


    /**
     * Folds child results into the canvas by request code: 101 adds an image through photoEditor,
     * 10001 replaces the photo with a cropped one, and 103 replaces it with the filtered one. Each
     * branch returns early when no data came back, and reads a Uri string from an extra before
     * loading the bitmap through MediaStore.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            if (data == null) {
                return;
            }
            // The extra holds a Uri as text; the bitmap is loaded at its full size and given to
            // photoEditor.
            Uri uri = Uri.parse(data.getStringExtra("shape"));
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                        uri);
                photoEditor.addImage(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10001) {
            if (data == null) {
                return;
            }
            String crop = data.getStringExtra("crop");
            // Missing ratio extras fall back to 5 and 6, which gives a 5:6 canvas.
            int f_ratio = data.getIntExtra("f_ratio", 5);
            int s_ratio = data.getIntExtra("s_ratio", 6);
            Uri uri = Uri.parse(crop);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                        uri);
                // The canvas ratio is set, then the image is scaled to at most 1000 pixels on its
                // longer side and shown with FIT_XY, which stretches it to fill the box. A
                // 3000x2000 crop with ratios 3 and 2 thus becomes 1000x666 in a 3:2 box. The
                // stored ratios feed the filter tool, and hasImage makes later background picks
                // ask first.
                setCropRatio(f_ratio, s_ratio);
                Bitmap scaledBitmap = scaleBitmap(bitmap, 1000);
                editorView.getSource().setImageBitmap(scaledBitmap);
                editorView.getSource().setScaleType(ImageView.ScaleType.FIT_XY);
                sourceBitmap = scaledBitmap;
                firstRatio = f_ratio;
                secondRatio = s_ratio;
                hasImage = true;
            } catch (Exception e) {
                // If loading fails, none of the state above has changed yet; a toast reports the
                // failure.
                Toast.makeText(this, "Could not load this image", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 103) {
            if (data == null) {
                return;
            }
            // The filtered image is used as it is, without scaling, and becomes the new
            // sourceBitmap, so later blurs and filters start from it. hasImage is not changed.
            String filter = data.getStringExtra("filter");
            int f_rat = data.getIntExtra("f_rat", 5);
            int s_rat = data.getIntExtra("s_rat", 6);
            Uri uri = Uri.parse(filter);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                        uri);
                editorView.getSource().setImageBitmap(bitmap);
                editorView.getSource().setScaleType(ImageView.ScaleType.FIT_XY);
                setCropRatio(f_rat, s_rat);
                this.sourceBitmap = bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back first closes the blur and opacity panels if either is open. Otherwise the second test
     * covers both results of isCacheEmpty, so the exit dialog is shown instead of leaving
     * directly.
     */
    @Override
    public void onBackPressed() {
        if (showingTitle) {
            toolLabel.setText(R.string.app_name);
        } else {
            if (blurLayout.getVisibility() == View.VISIBLE || opacityLayout.getVisibility() == View.VISIBLE) {
                hideBlurLayout();
                hideOpacityLayout();
            } else if (!photoEditor.isCacheEmpty() || photoEditor.isCacheEmpty()) {
                showExitDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the photo and sourceBitmap, so filter and blur stop working until a new photo
            // is cropped, and closes the blur panel. Layers, stickers and backgrounds stay.
            case R.id.img_cancel: {
                hideBlurLayout();
                editorView.getSource().invalidate();
                // Clearing by resource 0 and then by a null bitmap both leave the source view
                // without an image.
                editorView.getSource().setImageResource(0);
                sourceBitmap = null;
                editorView.getSource().setImageBitmap(sourceBitmap);
                break;
            }
            case R.id.imgUndo: {
                // Undo and redo go straight to photoEditor, so they cover the items it manages and
                // not the image layers or stickers.
                this.photoEditor.undo();
                break;
            }
            case R.id.imgRedo: {
                this.photoEditor.redo();
                break;
            }
            case R.id.imgSave: {
                // The panels are closed before the capture.
                hideOpacityLayout();
                hideBlurLayout();
                saveEditedImage();
                break;
            }

        }
    }

    /**
     * Sets up a fullscreen window, starts the ads, binds the sticker view and panels, and prepares
     * the fragments and sticker handles. initViews runs only once storage and camera permissions
     * are granted, or at once on versions before Android 6.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mainedit);
        // The interstitial is always loaded; the banner below is only loaded when a network is
        // connected at start-up.
        loadInterstitialAd();
        if (isNetworkAvailable()) {
            AdView adView = findViewById(R.id.adViewn9);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        stickerView = findViewById(R.id.sticker_view);

        watermarkView = findViewById(R.id.water_mark_text);
        // The four fragments are created once and reused on every tool pick. Each one gets this
        // activity as its listener, so their picks arrive here.
        this.brushFragment = new BrushFragment();
        this.magicBrushFragment = new MagicBrushFragment();
        this.emojiFragment = new EmojiFragment();
        this.stickerFragment = new StickerFragment();
        this.stickerFragment.setListener(this);
        this.emojiFragment.setListener(this);
        this.brushFragment.setListener(this);
        this.magicBrushFragment.setListener(this);
        opacityLayout = findViewById(R.id.opacity_layout);
        opacitySeekBar = findViewById(R.id.opacity_seekbar);
        blurLayout = findViewById(R.id.blur_linear_layout);
        blurSeekBar = findViewById(R.id.blur_seekbar);
        frameView = findViewById(R.id.frame_view_set_image);
        shapeImageView = findViewById(R.id.shape_view_set_image);
        shapeTransparentSeekBar = findViewById(R.id.shape_transparent_seekbar);
        shapeSizeBar = findViewById(R.id.shape_size_seekbar);
        stickerColorView = findViewById(R.id.st_color);
        changingView = findViewById(R.id.changing_view);
        editorRoot = findViewById(R.id.rl_content_root);
        frameViewSave = findViewById(R.id.frame_view_save);
        Drawable drawable = ContextCompat.getDrawable(MainActivity.this,
                R.drawable.ic_delete);
        // Each handle pairs a drawable with the event object run for it; setIcons installs all
        // four handles on stickerView at once.
        StickerIcon deleteIcon = new StickerIcon(drawable, 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        StickerIcon zoomIcon = new StickerIcon(ContextCompat.getDrawable(MainActivity.this,
                R.drawable.ic_resize),
                3);
        zoomIcon.setIconEvent(new ResizeIconEvent());
        StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(MainActivity.this,
                R.drawable.ic_flip), 1);
        flipIcon.setIconEvent(new StickerUtils());
        StickerIcon editIcon = new StickerIcon(ContextCompat.getDrawable(MainActivity.this,
                R.drawable.ic_edit), 2);
        editIcon.setIconEvent(new EditIconEvent(MainActivity.this.getSupportFragmentManager()));
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, editIcon));
        // A white sticker view background gives the canvas an opaque base beneath any chosen
        // background.
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                if (!(sticker instanceof ImageSticker)) {
                }
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {

            }

            @Override
            public void onStickerResize(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerRotate(Sticker sticker) {

            }
        });
        // Tapping the canvas box takes the edit state off the active layer, if there is one.
        changingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeLayer != null)
                    activeLayer.setInEdit(false);
            }
        });
        // Created before initViews can run, because the layer callbacks add to and remove from
        // this list.
        layers = new ArrayList<>();
        // Only Android 6 and later ask at run time. Any one missing permission triggers a single
        // request for all three.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            int cameraPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);

            if (writePermission != PackageManager.PERMISSION_GRANTED
                    ||
                    readPermission != PackageManager.PERMISSION_GRANTED
                    || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        123);
            } else {
                initViews();
            }
        } else {
            initViews();
        }
    }

    /**
     * Runs initViews after any permission answer, whatever the request code or results, so the
     * screen is set up even when permissions were refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        initViews();
    }
}
