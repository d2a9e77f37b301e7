/*
 * Starts a gallery pick on first creation, keeps the decoded picture and shows its centred cut at
 * the current ratio. Each ratio button sets the ratio and recuts from the full picture. Done
 * writes the cut at that ratio to crop.png in the cache and finishes with its URI and the ratio's
 * sides. onActivityResult finishes the screen at once when nothing usable was picked.
 */
package sylanix.textonphoto.editorscode.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

import sylanix.textonphoto.R;

/**
 * Crop screen for the editor's photo. It asks the gallery for a picture and shows it cut to the
 * chosen ratio (1:1 at first). Done returns the cut as a PNG file URI ("crop") with the ratio's
 * sides ("f_ratio", "s_ratio"). A cancelled pick or Back returns RESULT_CANCELED without data.
 */
public class CropingActivity extends AppCompatActivity {
    /**
     * The only request this screen makes, so onActivityResult does not check the request code.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Width:height pairs in the same order as the button IDs in RATIO_BUTTONS, so index i of one
     * goes with index i of the other.
     */
    private static final int[][] RATIOS = {{1, 1}, {4, 5}, {5, 6}, {16, 9}};
    private static final int[] RATIO_BUTTONS = {R.id.ratio_1_1, R.id.ratio_4_5, R.id.ratio_5_6, R.id.ratio_16_9};

    private ImageView cropImage;
    private Bitmap picture;
    /**
     * Starts as 1:1 and is replaced by the pair of the last ratio button tapped.
     */
    private int[] ratio = RATIOS[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_croping);
        this.cropImage = this.findViewById(R.id.crop_image);
        for (int i = 0; i < RATIOS.length; i++) {
            // A final copy for each loop pass, so each button's listener keeps its own ratio.
            final int[] buttonRatio = RATIOS[i];
            this.findViewById(RATIO_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratio = buttonRatio;
                    // Recuts from the full picture, not from the previous cut, so changing the
                    // ratio never loses area.
                    cropImage.setImageBitmap(CropUtil.cropCentre(picture, ratio[0], ratio[1]));
                }
            });
        }
        this.findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        // Only on first creation, so a recreated screen does not start a second pick.
        if (savedInstanceState == null) {
            CropUtil.pickImage(this, PICK_IMAGE);
        }
    }

    private void done() {
        try {
            Intent intent = new Intent();
            // Cuts again at the current ratio, so the saved file matches what was last shown.
            intent.putExtra("crop", CropUtil.writePng(this,
                    CropUtil.cropCentre(this.picture, this.ratio[0], this.ratio[1]), "crop.png"));
            intent.putExtra("f_ratio", this.ratio[0]);
            intent.putExtra("s_ratio", this.ratio[1]);
            this.setResult(RESULT_OK, intent);
        } catch (IOException e) {
            // If writing fails, the caller gets RESULT_CANCELED with no data, as for Back.
            this.setResult(RESULT_CANCELED);
        }
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its requestCode, goes through picked, which returns null for a
        // cancel.
        this.picture = CropUtil.picked(this, resultCode, data);
        if (this.picture == null) {
            // Finishing with no result set returns RESULT_CANCELED.
            this.finish();
            return;
        }
        this.cropImage.setImageBitmap(CropUtil.cropCentre(this.picture, this.ratio[0], this.ratio[1]));
    }
}
