/*
 * Checks how MainActivity starts depending on permissions. With storage and camera granted,
 * setup() fills the tool strip with one row per ToolType and gives the filter strip an adapter.
 * Without them, the activity first requests all three and builds the strips only when
 * onRequestPermissionsResult arrives, whatever the answer. Granting storage alone does not skip
 * the request.
 */
package sylanix.textonphoto;

import android.Manifest;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sylanix.textonphoto.editorscode.adapters.ToolType;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithEveryToolInTheStrip() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tools = activity.findViewById(R.id.rvConstraintTools);
        // The tool adapter holds exactly one item per ToolType value, so every enum entry must
        // appear in the strip.
        assertEquals(ToolType.values().length, tools.getAdapter().getItemCount());
        assertNotNull(((RecyclerView) activity.findViewById(R.id.rvFilterView)).getAdapter());
    }

    @Test
    public void withoutPermissionsAsksFirstThenSetsUpWhateverTheAnswer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The request lists write storage, read storage and camera, in that order.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, asked);
        RecyclerView tools = activity.findViewById(R.id.rvConstraintTools);
        // Until the answer comes, the tool strip has no adapter.
        assertEquals(null, tools.getAdapter());
        // The answer uses request code 123 and three -1 results, the platform's PERMISSION_DENIED,
        // and the strip is built anyway.
        activity.onRequestPermissionsResult(123, asked, new int[]{-1, -1, -1});
        assertEquals(ToolType.values().length, tools.getAdapter().getItemCount());
    }

    @Test
    public void withStorageButNoCameraStillAsks() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Camera is still missing, so a request is made.
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }
}
