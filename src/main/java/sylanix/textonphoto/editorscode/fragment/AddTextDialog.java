/*
 * Lets the user type a piece of text and style it in a full-screen dialog, then hands the text and
 * its style to a TextSubmitListener. newInstance stores the starting values, some in the argument
 * Bundle and some in static fields, and shows the dialog at once. onCreateView binds the views,
 * and onActivityCreated loads the values into the input, wires the done button and builds five tab
 * pages. The nested tab fragments hold no reference to the dialog. They read and write the same
 * static fields and restyle the static input directly, so the input must be bound before any tab
 * is used.
 */
package sylanix.textonphoto.editorscode.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import sylanix.textonphoto.R;
import sylanix.textonphoto.editorscode.adapters.FontPickerAdapter;
import sylanix.textonphoto.editorscode.colorSet.ColorChangeListener;
import sylanix.textonphoto.editorscode.colorSet.ColorPickerView;
import sylanix.textonphoto.editorscode.colorSet.ColorSelectListener;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * A full-screen editor dialog whose styling state lives in static fields shared with its nested
 * tab fragments. Only one editing session's values exist at a time; a new dialog overwrites what
 * the last one left.
 */
public class AddTextDialog extends DialogFragment {
    /**
     * Fragment tag used by show() in newInstance. Also usable to find the dialog in the activity's
     * support fragment manager.
     */
    public static final String TAG = AddTextDialog.class.getSimpleName();
    private static final String GRAVITY_ALIGNMENT_CODE = "gravity_alignment_code";
    private static final String EXTRA_INPUT_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR_CODE = "extra_color_code";
    private static final String EXTRA_ANGLE_X = "extra_angle_x";
    private static final String EXTRA_ANGLE_Y = "extra_angle_y";
    private static final String EXTRA_INTENSITY = "extra_intensity";
    private static final String EXTRA_SHADOW_COLOR = "extra_shadow_color";
    private static final String EXTRA_TEXT_STYLE = "extra_text_style";
    private static final String EXTRA_LETTER_SPACE = "extra_letter_space";
    private static final String EXTRA_LINE_SPACE = "extra_line_space";
    /**
     * Static so the static nested tab fragments can reach the input. Each dialog's bindViews
     * overwrites it, so every tab acts on the most recently bound input.
     */
    private static EditText textInput;
    /**
     * Current text color. It is sent on submit and changed by the color tab.
     */
    private static int textColor;
    private static Typeface typeface;
    /**
     * Bound by FontTabFragment.bindViews and used right after in its onActivityCreated.
     */
    private static RecyclerView fontRecyclerView;
    /**
     * Shadow-tab views, bound by ShadowTabFragment.bindViews before bindListeners attaches
     * handlers to them.
     */
    private static TextView selectColorText, setColorView;
    private static SeekBar intensitySeekBar, angleXSeekBar, angleYSeekBar;
    private TextSubmitListener listener;
    /**
     * Shadow blur radius, passed as the first argument of setShadowLayer. The shadow seek bar
     * writes it.
     */
    private static int shadowIntensity;
    /**
     * Horizontal shadow offset in pixels, written by the angle X seek bar.
     */
    private static int shadowAngleX;
    private static int shadowAngleY;
    private static int shadowColor;
    private static int textStyle;
    /**
     * Set by newInstance before the dialog is shown and read once in onActivityCreated to choose
     * between the new-text path and the editing path.
     */
    private static boolean isEditing;
    /**
     * A Gravity flag combination applied to the input and returned on submit. The alignment tab
     * sets it to one of three values.
     */
    private static int gravityCode;
    /**
     * Line spacing multiplier for setLineSpacing(1f, lineSpace). The value 1f means normal
     * spacing.
     */
    private static float lineSpace;
    /**
     * Letter spacing in em units, applied only on API 21 and later.
     */
    private static float letterSpace;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    /**
     * Fetched in bindViews. onActivityCreated uses it to show the keyboard, and the done button
     * uses it to hide the keyboard.
     */
    private InputMethodManager inputMethodManager;
    private TextView doneButton;
    /**
     * Shader painted over the text. Null means the flat textColor shows. The style tab sets it,
     * and the color tab and the normal style clear it.
     */
    private static Shader shader;

    /**
     * Creates the dialog, stores its starting values and shows it immediately under TAG, so the
     * caller gets back a dialog that is already showing. Typeface and Shader are not Parcelable,
     * so they go into static fields together with isEditing rather than into the Bundle. Call
     * setListener on the returned instance before the user presses done; the listener is only read
     * in the done handler.
     */
    public static AddTextDialog newInstance(AppCompatActivity activity,
                                            String text,
                                            int colorCode,
                                            Typeface typeface,
                                            int shadowIntensity,
                                            int shadowAngleX,
                                            int shadowAngleY, int shadowColor, Shader shader, int gravityCode, float lineSpace, float letterSpace, boolean isEditing) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, text);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        args.putInt(EXTRA_INTENSITY, shadowIntensity);
        args.putInt(EXTRA_ANGLE_X, shadowAngleX);
        args.putInt(EXTRA_ANGLE_Y, shadowAngleY);
        args.putInt(EXTRA_SHADOW_COLOR, shadowColor);
        args.putInt(EXTRA_TEXT_STYLE, textStyle);
        args.putInt(GRAVITY_ALIGNMENT_CODE, gravityCode);
        args.putFloat(EXTRA_LINE_SPACE, lineSpace);
        args.putFloat(EXTRA_LETTER_SPACE, letterSpace);
        // These statics are written before show(), so they are in place when onActivityCreated
        // reads them.
        AddTextDialog.isEditing = isEditing;
        AddTextDialog.shader = shader;
        AddTextDialog.typeface = typeface;
        AddTextDialog addTextDialog = new AddTextDialog();
        addTextDialog.setArguments(args);
        // show() commits the fragment transaction and the lifecycle callbacks run later, which
        // leaves time for the caller to attach a listener.
        addTextDialog.show(activity.getSupportFragmentManager(), TAG);
        return addTextDialog;
    }


    /**
     * Default start: empty text, black, MONOSPACE, shadow values of 0, centered, line multiplier
     * 1f and letter spacing 0. The shadow radius of 0 gives no visible shadow. The shader argument
     * is the current static shader, so newInstance writes the same value back.
     */
    public static AddTextDialog newInstance(AppCompatActivity activity, boolean isEditing) {
        return newInstance(activity, "", ContextCompat.getColor(activity, R.color.black), Typeface.MONOSPACE, 0, 0, 0, 0, shader, Gravity.CENTER, 1f, 0.0f, isEditing);
    }

    /**
     * Called from onCreateView. Every view found here must exist before onActivityCreated and the
     * tab fragments use them.
     */
    private void bindViews(View view) {
        textInput = view.findViewById(R.id.add_text_edit_text);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        doneButton = view.findViewById(R.id.add_text_done_tv);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        // CustomViewPager's own switch. Pages are changed through setCurrentItem in the tab
        // listener.
        viewPager.setPagingEnabled(false);
    }

    public void setListener(TextSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the keyboard for whatever view of the host activity has focus before the dialog
        // sets up its own input.
        hideKeyboard();
        // New text: every stored property is loaded from the arguments and applied. Editing: only
        // the text, gravity and spacing come from the arguments. Color, shadow, typeface and
        // shader keep their static values, which are reapplied to the input.
        if (!isEditing) {
            textInput.setHint("Text here");
            textInput.getPaint().setShader(null);
            // This serif face is replaced a few lines below by setTypeface(typeface, textStyle).
            textInput.setTypeface(Typeface.SERIF);
            textInput.setText(getArguments().getString(EXTRA_INPUT_TEXT));

            // The static fields are overwritten from the arguments here, so values left over from
            // an earlier dialog do not carry into a new text.
            textColor = getArguments().getInt(EXTRA_COLOR_CODE);
            AddTextDialog.shadowIntensity = getArguments().getInt(EXTRA_INTENSITY);
            AddTextDialog.shadowAngleX = getArguments().getInt(EXTRA_ANGLE_X);
            AddTextDialog.shadowAngleY = getArguments().getInt(EXTRA_ANGLE_Y);
            AddTextDialog.shadowColor = getArguments().getInt(EXTRA_SHADOW_COLOR);
            textStyle = getArguments().getInt(EXTRA_TEXT_STYLE);
            gravityCode = getArguments().getInt(GRAVITY_ALIGNMENT_CODE);
            lineSpace = getArguments().getFloat(EXTRA_LINE_SPACE);
            letterSpace = getArguments().getFloat(EXTRA_LETTER_SPACE);
            textInput.setTextColor(textColor);
            // Uses the typeface stored by newInstance, with textStyle as its style flags.
            textInput.setTypeface(typeface, textStyle);
            // Order is radius, dx, dy, color. With all four at 0 the text has no shadow.
            textInput.setShadowLayer(AddTextDialog.shadowIntensity,
                    AddTextDialog.shadowAngleX,
                    AddTextDialog.shadowAngleY,
                    AddTextDialog.shadowColor);
            // The keyboard is forced open only for new text. The editing path leaves it as it is.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            textInput.getPaint().setShader(shader);
            textInput.setGravity(gravityCode);
            // The first argument adds 1 pixel per line and lineSpace multiplies the line height.
            // For example, lineSpace 2f gives double-height lines plus 1 pixel.
            textInput.setLineSpacing(1f, lineSpace);
            // setLetterSpacing exists only from API 21. On older devices letterSpace is still
            // stored and submitted but not shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textInput.setLetterSpacing(letterSpace);
            }
        } else {
            // Editing keeps the color, shadow, style, typeface and shader statics that the
            // previous edit left, and takes only the text, gravity and spacing from the arguments.
            textInput.setHint("Text here");
            textInput.setText(getArguments().getString(EXTRA_INPUT_TEXT));
            gravityCode = getArguments().getInt(GRAVITY_ALIGNMENT_CODE);
            lineSpace = getArguments().getFloat(EXTRA_LINE_SPACE);
            letterSpace = getArguments().getFloat(EXTRA_LETTER_SPACE);
            // The input shows the static values that done submits.
            textInput.setTextColor(textColor);
            textInput.setTypeface(typeface, textStyle);
            textInput.setShadowLayer(shadowIntensity, shadowAngleX, shadowAngleY, shadowColor);
            textInput.getPaint().setShader(shader);
            textInput.setGravity(gravityCode);
            textInput.setLineSpacing(1f, lineSpace);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textInput.setLetterSpacing(letterSpace);
            }
        }
        // Done handler. For empty text it shows a toast and keeps the dialog open. Otherwise it
        // dismisses the dialog and passes the current static values to the listener.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the keyboard using the done button's window token before the toast or the
                // dismiss.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                String inputText = textInput.getText().toString();
                if (inputText.equals("")) {
                    android.widget.Toast.makeText(AddTextDialog.this.getContext(), "Please write anything", android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is dismissed before the listener runs. When no listener is set,
                    // the text is dropped without notice.
                    dismiss();
                    if (!TextUtils.isEmpty(inputText) && listener != null) {
                        listener.onTextSubmitted(inputText,
                                textColor,
                                typeface,
                                shadowIntensity,
                                shadowAngleX,
                                shadowAngleY,
                                shadowColor,
                                textStyle, shader, gravityCode, lineSpace, letterSpace);
                    }
                }
            }
        });
        // The order in which tabs are added must match the position switch in TabPagerAdapter.getItem.
        // The "Shader" tab maps to StyleTabFragment.
        tabLayout.addTab(tabLayout.newTab().setText("Color"));
        tabLayout.addTab(tabLayout.newTab().setText("Font"));
        tabLayout.addTab(tabLayout.newTab().setText("Shadow"));
        tabLayout.addTab(tabLayout.newTab().setText("Shader"));
        tabLayout.addTab(tabLayout.newTab().setText("Alignment"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count comes from the number of tabs added above. A tab without a matching case
        // makes getItem(int) return null.
        final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(tabPagerAdapter);

        // Returning false leaves each touch unconsumed, so the pager still handles it as usual.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Tab selection drives the pager one way. Nothing here moves the tabs when the pager
        // changes page.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 to 4 line up with the getItem cases, so the selected tab's index
                // picks its page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with the fragment's theme and overrides back. Back asks for
        // confirmation instead of closing the dialog right away.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // getActivity() here is the fragment's method, so the alert is attached to the
                // host activity.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                alertBuilder.setMessage("Are you want to exit without edit text ?");
                alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes only the confirmation alert and leaves the editor open.
                        dialog.dismiss();
                    }
                });
                alertBuilder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dismiss() resolves to the enclosing Dialog's own method. This closes the
                        // editor window without calling the submit listener.
                        dismiss();
                    }
                });
                alertBuilder.create().show();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. The dialog window hosts the returned view.
        View view = inflater.inflate(R.layout.add_text_dialog, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog. In that case the window
        // setup is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Makes the window fill the screen both ways, overriding the default wrap-content
            // dialog size.
            dialog.getWindow().setLayout(width, height);
            // A transparent window background lets only the inflated layout's own background show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Does nothing when no view in the activity has focus, because there is no window token to
     * hide the keyboard from.
     */
    private void hideKeyboard() {

        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // hide virtual keyboard
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }


    }

    /**
     * Receives the submitted text with its full style. Argument order matches the done handler's
     * call: color, typeface, shadow radius, dx, dy, shadow color, style flags, shader, gravity,
     * line multiplier, letter spacing.
     */
    public interface TextSubmitListener {
        void onTextSubmitted(String text, int colorCode, Typeface typeface, int shadowIntensity,
                             int shadowAngleX, int shadowAngleY, int shadowColor, int textStyle, Shader shader, int gravityCode, float lineSpace, float letterSpace);

    }

    /**
     * Maps tab positions 0 to 4 to new tab fragments. A new fragment is created on every call to
     * getItem(int).
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        int tabCount;
        /**
         * Held but never read.
         */
        private AddTextDialog dialog;

        /**
         * tabCount is fixed when the adapter is built. Tabs added later do not change the page
         * count.
         */
        public TabPagerAdapter(AddTextDialog dialog, FragmentManager fm, int tabCount) {
            super(fm);
            this.dialog = dialog;
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The "Title" argument is stored in each fragment's arguments but never read
                    // by the tab fragments.
                    return ColorTabFragment.newInstance("Title");
                case 1:
                    return FontTabFragment.newInstance("Title");
                case 2:
                    return ShadowTabFragment.newInstance("Title");
                case 3:
                    return StyleTabFragment.newInstance("Title");
                case 4:
                    return AlignmentTabFragment.newInstance("Title");


            }
            // Reached for any position outside 0 to 4.
            return null;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

    }

    /**
     * Color tab. Every color reported by the picker becomes the text color and removes any shader,
     * so the flat color is what gets shown and submitted.
     */
    @SuppressLint("ValidFragment")
    public static class ColorTabFragment extends Fragment {
        private ColorPickerView colorPickerView;

        public ColorTabFragment() {
        }


        public static ColorTabFragment newInstance(String title) {
            ColorTabFragment colorTabFragment = new ColorTabFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            colorTabFragment.setArguments(args);

            return colorTabFragment;

        }

        /**
         * Same as the dialog's hideKeyboard but uses this fragment's activity. Runs when the tab
         * is set up.
         */
        private void hideKeyboard() {

            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // hide virtual keyboard
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }


        }

        /**
         * Called from onCreateView, so colorPickerView is set before onActivityCreated attaches
         * its listeners.
         */
        private void bindViews(View view) {
            colorPickerView = view.findViewById(R.id.color_picker_view);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            hideKeyboard();
            colorPickerView.setColorChangeListener(new ColorChangeListener() {
                @Override
                public void onColorChanged(int color) {
                    // Writes the shared static first so the done handler submits this color, then
                    // updates the input's look.
                    textColor = color;
                    textInput.setTextColor(color);
                    // Removes the paint's shader as well as the static one. Otherwise a shader
                    // picked on the style tab would still cover the new color.
                    textInput.getPaint().setShader(null);
                    shader = null;
                    // Logs the color as hexadecimal text.
                    Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(color));
                }
            });
            colorPickerView.setColorSelectListener(new ColorSelectListener() {
                @Override
                public void onColorSelected(int color) {
                    // Updates the static color and the input color and clears the static shader.
                    // The input paint's shader is left unchanged here.
                    textColor = color;
                    textInput.setTextColor(color);
                    shader = null;
                }
            });

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.color_tab_activity, container, false);
            bindViews(view);
            return view;
        }
    }

    /**
     * Shadow tab. Three seek bars and a color picker each change one shadow static and then
     * reapply the whole shadow from all four statics. Changing one setting keeps the others.
     */
    @SuppressLint("ValidFragment")
    public static class ShadowTabFragment extends Fragment {
        public static ShadowTabFragment newInstance(String title) {
            ShadowTabFragment shadowTabFragment = new ShadowTabFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            shadowTabFragment.setArguments(args);

            return shadowTabFragment;

        }

        /**
         * Called from onActivityCreated, after bindViews has filled the static seek bar and text
         * view fields.
         */
        private void bindListeners() {
            selectColorText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes false, so the picker offers no alpha choice.
                    openColorPicker(false);
                }
            });
            intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Reads the progress from the seek bar, which equals the progress argument.
                    // Then it redraws the shadow with the other three stored values.
                    AddTextDialog.shadowIntensity = seekBar.getProgress();
                    applyShadow(AddTextDialog.shadowIntensity, AddTextDialog.shadowColor,
                            AddTextDialog.shadowAngleX,
                            AddTextDialog.shadowAngleY);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            angleXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The seek bar's progress is the offset in pixels. For example, progress 12
                    // moves the shadow 12 pixels right.
                    AddTextDialog.shadowAngleX = seekBar.getProgress();
                    applyShadow(AddTextDialog.shadowIntensity, AddTextDialog.shadowColor,
                            AddTextDialog.shadowAngleX,
                            AddTextDialog.shadowAngleY);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            angleYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is the vertical offset in pixels, where positive moves the shadow
                    // down.
                    AddTextDialog.shadowAngleY = seekBar.getProgress();
                    applyShadow(AddTextDialog.shadowIntensity, AddTextDialog.shadowColor,
                            AddTextDialog.shadowAngleX,
                            AddTextDialog.shadowAngleY);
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
         * Parameter order is intensity, color, x, y. It is reordered into setShadowLayer's radius,
         * dx, dy, color. Callers must keep this order.
         */
        private void applyShadow(int shadowIntensity, int shadowColor, int shadowAngleX, int shadowAngleY) {
            textInput.setShadowLayer(shadowIntensity,
                    shadowAngleX,
                    shadowAngleY,
                    shadowColor);
        }

        private void bindViews(View view) {
            selectColorText = view.findViewById(R.id.select_color_text);
            setColorView = view.findViewById(R.id.set_color_view);
            intensitySeekBar = view.findViewById(R.id.intensity_seekbar);
            angleXSeekBar = view.findViewById(R.id.angle_x_seekbar);
            angleYSeekBar = view.findViewById(R.id.angle_y_seekbar);
        }

        /**
         * Opens the picker starting from color value 0 rather than the current shadow color.
         * Cancel leaves every value unchanged.
         */
        private void openColorPicker(boolean supportsAlpha) {
            AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(getContext(), 0, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    //Do nothing
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    // Stores the chosen color for submit, shows it on the swatch view, and redraws
                    // the shadow right away.
                    AddTextDialog.shadowColor = color; //color is the color selected by the user.
                    setColorView.setBackgroundColor(color);
                    applyShadow(AddTextDialog.shadowIntensity, AddTextDialog.shadowColor,
                            AddTextDialog.shadowAngleX,
                            AddTextDialog.shadowAngleY);
                }
            });
            ambilWarnaDialog.show();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Listeners are attached here and not in onCreateView, after bindViews has run.
            bindListeners();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.shadow_tab_activity, container, false);
            bindViews(view);
            return view;
        }
    }

    /**
     * Font tab. It lists fonts from FontPickerAdapter and sets the chosen one as both the shared
     * typeface and the input's typeface.
     */
    @SuppressLint("ValidFragment")
    public static class FontTabFragment extends Fragment {
        public static FontTabFragment newInstance(String title) {
            FontTabFragment fontTabFragment = new FontTabFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            fontTabFragment.setArguments(args);

            return fontTabFragment;

        }

        private void bindViews(View view) {
            fontRecyclerView = view.findViewById(R.id.add_text_font_picker_recycler_view);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Three fonts per grid row.
            fontRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            fontRecyclerView.setHasFixedSize(true);
            FontPickerAdapter fontPickerAdapter = new FontPickerAdapter(getActivity());
            fontPickerAdapter.setListener(new FontPickerAdapter.OnFontSelectedListener() {
                @Override
                public void onFontSelected(Typeface font) {
                    // The static typeface is what the done handler submits. setTypeface(font) here
                    // applies the face without the stored textStyle flags.
                    typeface = font;
                    textInput.setTypeface(font);
                }
            });
            fontRecyclerView.setAdapter(fontPickerAdapter);
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.font_tab_activity, container, false);
            bindViews(view);
            return view;
        }
    }

    /**
     * Style tab. Each option shows a preview of its shader, and a click paints the same Shader
     * object onto the input and stores it for submit. The normal option removes the shader.
     */
    @SuppressLint("ValidFragment")
    public static class StyleTabFragment extends Fragment {
        private TextView rainbowTextView,
                gradientBlackTextView,
                greenGradientTextView,
                redBlocksTextView,
                indianFlagTextView,
                blueBlockTextView,
                rangoliTextView,
                colorDesignTextView,
                fireDesignTextView,
                liningDesignTextView,
                smokeDesignTextView,
                redBlackRangoliTextView,
                pickokTextView,
                smokeRedTextView,
                smokeBlueTextView,
                normalTextView;

        public StyleTabFragment() {
        }

        public static StyleTabFragment newInstance(String title) {
            StyleTabFragment styleTabFragment = new StyleTabFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            styleTabFragment.setArguments(args);

            return styleTabFragment;

        }

        /**
         * Binds all sixteen option views. onActivityCreated relies on every one being found, since
         * it sets shaders and listeners on each.
         */
        private void bindViews(View view) {
            normalTextView = view.findViewById(R.id.normal_text_font);
            rainbowTextView = view.findViewById(R.id.rainbow_txt_font);
            gradientBlackTextView = view.findViewById(R.id.gradiant_black_text);
            greenGradientTextView = view.findViewById(R.id.green_gradient_text);
            redBlocksTextView = view.findViewById(R.id.red_blocks_txt_font);
            indianFlagTextView = view.findViewById(R.id.indian_flag_txt_fonts);
            blueBlockTextView = view.findViewById(R.id.blue_blue_block_txt_fonts);
            rangoliTextView = view.findViewById(R.id.rangoli_grad_text_font);
            colorDesignTextView = view.findViewById(R.id.color_design_text_font);
            fireDesignTextView = view.findViewById(R.id.fire_design_text_font);
            liningDesignTextView = view.findViewById(R.id.lining_desi_text_font);
            smokeDesignTextView = view.findViewById(R.id.smoke_design_text_font);
            redBlackRangoliTextView = view.findViewById(R.id.red_black_rangoli_text_font);
            pickokTextView = view.findViewById(R.id.pickok_text_font);
            smokeRedTextView = view.findViewById(R.id.smoke_red_design_text_font);
            smokeBlueTextView = view.findViewById(R.id.smoke_blue_design_text_font);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.styles_tab_activity, container, false);
            bindViews(view);
            return view;
        }

        /**
         * Five colors in the order red, yellow, green, blue, purple. With null positions they are
         * spread evenly along the gradient.
         */
        private int[] getRainbowColors() {

            int colors[] = {getResources().getColor(R.color.rainbow_red),
                    getResources().getColor(R.color.rainbow_yellow),
                    getResources().getColor(R.color.rainbow_green),
                    getResources().getColor(R.color.rainbow_blue),
                    getResources().getColor(R.color.rainbow_purple)};

            return colors;
        }

        @Override
        public void onActivityCreated(final Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            int colors[] = getRainbowColors();
            // A vertical gradient 50 pixels long with the five colors at 0, 12.5, 25, 37.5 and 50
            // pixels. MIRROR runs it back and forth past 50 pixels.
            final Shader rainbowShader = new LinearGradient(0, 0, 0, 50, colors, null, Shader.TileMode.MIRROR);
            final Matrix matrix = new Matrix();
            // Rotating the local matrix by 90 degrees about the origin turns the gradient axis to
            // horizontal, so the colors change from left to right across the text.
            matrix.setRotate(90);
            rainbowShader.setLocalMatrix(matrix);
            rainbowTextView.getPaint().setShader(rainbowShader);

            // Each bitmap is decoded once per onActivityCreated. Its shader object is shared
            // between the preview text and the input once clicked.
            final Bitmap cheetahBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.cheetah_tile);
            // REPEAT tiles the bitmap in both directions, so text of any size is covered.
            final Shader cheetahShader = new BitmapShader(cheetahBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            gradientBlackTextView.getPaint().setShader(cheetahShader);

            final Bitmap greenBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.green_shader);
            final Shader greenShader = new BitmapShader(greenBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            greenGradientTextView.getPaint().setShader(greenShader);

            final Bitmap redBlockBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.red_blocks);
            final Shader redBlocksShader = new BitmapShader(redBlockBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            redBlocksTextView.getPaint().setShader(redBlocksShader);

            final Bitmap indianFlagBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.design_blocks_green);
            final Shader greenDesignShader = new BitmapShader(indianFlagBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

            indianFlagTextView.getPaint().setShader(greenDesignShader);

            final Bitmap blueBlockBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.design_blocks_blue);
            final Shader blueDesignShader = new BitmapShader(blueBlockBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            blueBlockTextView.getPaint().setShader(blueDesignShader);

            final Bitmap rangoliDesignBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ragoli_design_font);
            final Shader rangoliDesignShader = new BitmapShader(rangoliDesignBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            rangoliTextView.getPaint().setShader(rangoliDesignShader);

            final Bitmap colorDesignBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_design);
            final Shader colorDesignShader = new BitmapShader(colorDesignBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            colorDesignTextView.getPaint().setShader(colorDesignShader);

            final Bitmap fireDesignBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fire_design);
            final Shader fireDesignShader = new BitmapShader(fireDesignBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            fireDesignTextView.getPaint().setShader(fireDesignShader);

            final Bitmap liningDesignBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lining_design);
            final Shader liningDesignShader = new BitmapShader(liningDesignBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            liningDesignTextView.getPaint().setShader(liningDesignShader);

            final Bitmap smokeDesignBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.smoke_design);
            final Shader smokeDesignShader = new BitmapShader(smokeDesignBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            smokeDesignTextView.getPaint().setShader(smokeDesignShader);

            final Bitmap redBlackRangoliBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.red_black_rangoli_design);
            final Shader redBlackRangoliShader = new BitmapShader(redBlackRangoliBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            redBlackRangoliTextView.getPaint().setShader(redBlackRangoliShader);

            final Bitmap pickokDesignBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pickok_design);
            final Shader pickokDesignShader = new BitmapShader(pickokDesignBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            pickokTextView.getPaint().setShader(pickokDesignShader);

            final Bitmap smokeRedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.smoke_red_design);
            final Shader smokeRedShader = new BitmapShader(smokeRedBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            smokeRedTextView.getPaint().setShader(smokeRedShader);

            final Bitmap smokeBlueBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.smoke_blue_design);
            final Shader smokeBlueShader = new BitmapShader(smokeBlueBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            smokeBlueTextView.getPaint().setShader(smokeBlueShader);

            // Each option follows the same three steps. It switches the input to a software layer,
            // clears any mask filter, then sets its shader. Nothing here switches the layer type
            // back.
            normalTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(null);
                    // Null shader means the input shows textColor again, and the submit carries no
                    // shader.
                    shader = null;
                }
            });
            rainbowTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(rainbowShader);
                    // The static holds the very instance shown in the preview. The listener
                    // receives that object, including its rotation matrix.
                    shader = rainbowShader;
                }
            });
            // Same pattern as the rainbow option, using the cheetah tile shader.
            gradientBlackTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(cheetahShader);
                    shader = cheetahShader;
                }
            });
            greenGradientTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(greenShader);
                    shader = greenShader;
                }
            });
            redBlocksTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(redBlocksShader);
                    shader = redBlocksShader;
                }
            });
            indianFlagTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(greenDesignShader);
                    shader = greenDesignShader;
                }
            });
            blueBlockTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(blueDesignShader);
                    shader = blueDesignShader;
                }
            });
            rangoliTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(rangoliDesignShader);
                    shader = rangoliDesignShader;
                }
            });
            colorDesignTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(colorDesignShader);
                    shader = colorDesignShader;
                }
            });
            fireDesignTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(fireDesignShader);
                    shader = fireDesignShader;
                }
            });
            liningDesignTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(liningDesignShader);
                    shader = liningDesignShader;
                }
            });
            smokeDesignTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(smokeDesignShader);
                    shader = smokeDesignShader;
                }
            });
            redBlackRangoliTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(redBlackRangoliShader);
                    shader = redBlackRangoliShader;
                }
            });
            pickokTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(pickokDesignShader);
                    shader = pickokDesignShader;
                }
            });
            smokeRedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(smokeRedShader);
                    shader = smokeRedShader;
                }
            });
            smokeBlueTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    textInput.getPaint().setMaskFilter(null);
                    textInput.getPaint().setShader(smokeBlueShader);
                    shader = smokeBlueShader;
                }
            });

        }
    }

    /**
     * Alignment tab. Three buttons set the gravity, and two seek bars set line spacing and letter
     * spacing. Each writes its static for submit and applies it to the input right away.
     */
    @SuppressLint("ValidFragment")
    public static class AlignmentTabFragment extends Fragment {
        private ImageView leftAlignView, centerAlignView, rightAlignView;
        private SeekBar lineSpaceSeekBar, letterSpaceSeekBar, letterSizeSeekBar;

        public static AlignmentTabFragment newInstance(String title) {
            AlignmentTabFragment alignmentTabFragment = new AlignmentTabFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            alignmentTabFragment.setArguments(args);
            return alignmentTabFragment;
        }

        private void bindViews(View view) {
            leftAlignView = view.findViewById(R.id.left_align_text);
            centerAlignView = view.findViewById(R.id.center_align_text);
            rightAlignView = view.findViewById(R.id.right_align_text);
            lineSpaceSeekBar = view.findViewById(R.id.line_space_seekbar);
            letterSpaceSeekBar = view.findViewById(R.id.letter_space_seekbar);
            letterSizeSeekBar = view.findViewById(R.id.letter_size_seekbar);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            leftAlignView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Left aligned and vertically centered. The same combined value is stored for
                    // submit so the result matches the preview.
                    textInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    gravityCode = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                }
            });
            centerAlignView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setGravity(Gravity.CENTER);
                    gravityCode = Gravity.CENTER;
                }
            });
            rightAlignView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    gravityCode = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                }
            });
            // Set before the listener is attached, so this starting progress does not overwrite
            // lineSpace. Progress 5 stands for the multiplier 1.0.
            lineSpaceSeekBar.setProgress(5);
            lineSpaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Divides the progress by 5 to get the multiplier. Progress 5 gives 1.0, 10
                    // gives 2.0 and 0 gives 0.0.
                    lineSpace = progress / 5.0f;
                    textInput.setLineSpacing(1f, lineSpace);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Progress 1 is set before the maximum is lowered to 10 and before the listener
            // exists, so letterSpace is not changed at setup.
            letterSpaceSeekBar.setProgress(1);
            letterSpaceSeekBar.setMax(10);
            letterSpaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Divides the progress by 10 to get the spacing in em. Progress 1 gives 0.1
                    // and the maximum 10 gives 1.0.
                    letterSpace = (float) (progress / 10.0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        textInput.setLetterSpacing(letterSpace);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // bindViews runs on the new view, so onActivityCreated finds all six fields set.
            View view = inflater.inflate(R.layout.alignment_tab_activity, container, false);
            bindViews(view);
            return view;
        }
    }
}
