package sylanix.textonphoto.editorscode;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the editor screen. Being an AppCompatActivity, the editor can host the support
 * fragments and dialogs that it opens.
 */
public class BaseActivity extends AppCompatActivity {
}
