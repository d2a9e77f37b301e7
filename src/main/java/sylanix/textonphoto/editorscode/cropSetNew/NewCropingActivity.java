/*
 * Runs a gallery pick on first creation and finishes as soon as the answer arrives. A usable
 * picture is cut to its centred square, written to shape.png in the cache and returned as a URI
 * string. The screen sets no layout, so it exists only for this round trip.
 */
package sylanix.textonphoto.editorscode.cropSetNew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;

import sylanix.textonphoto.editorscode.crop.CropUtil;

/**
 * Picks a picture for an editor item: the gallery's answer is cut to its centred square and
 * returned as a PNG file URI ("shape"). A cancelled pick or Back returns RESULT_CANCELED without
 * data.
 */
public class NewCropingActivity extends AppCompatActivity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so each launch makes one pick.
        if (savedInstanceState == null) {
            CropUtil.pickImage(this, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = CropUtil.picked(this, resultCode, data);
        // When nothing was picked no result is set, and finishing then returns RESULT_CANCELED.
        if (picture != null) {
            try {
                // Ratio 1:1 keeps the largest centred square, so 1000 x 800 becomes 800 x 800
                // starting at x = 100.
                this.setResult(RESULT_OK, new Intent().putExtra("shape",
                        CropUtil.writePng(this, CropUtil.cropCentre(picture, 1, 1), "shape.png")));
            } catch (IOException e) {
                this.setResult(RESULT_CANCELED);
            }
        }
        this.finish();
    }
}
