/*
 * Tests MoreAddActivity, whose buttons open store detail pages through ACTION_VIEW intents and
 * whose back press asks before leaving. A click with no app to handle the link leaves the screen
 * up and shows a toast. Either answer to the exit dialog finishes the activity, and the positive
 * one also sends the user to the home screen.
 */
package sylanix.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The more-apps screen: store links and the exit question.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAddTest {

    @Test
    public void linksOpenTheirMarketPages() {
        MoreAddActivity a = Robolectric.buildActivity(MoreAddActivity.class).setup().get();
        // Buttons m1 and m9 each open their own details URI.
        a.findViewById(R.id.m1).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.example.moreapps.one", i.getDataString());
        a.findViewById(R.id.m9).performClick();
        assertEquals("market://details?id=com.example.moreapps.nine",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void linkWithoutAStoreAppStaysOnTheScreen() {
        // checkActivities(true) makes startActivity fail when no installed activity handles the
        // intent, as here, so the screen must handle that, toast and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MoreAddActivity a = Robolectric.buildActivity(MoreAddActivity.class).setup().get();
        a.findViewById(R.id.m1).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void backAsksAndYesGoesHome() {
        MoreAddActivity a = Robolectric.buildActivity(MoreAddActivity.class).setup().get();
        // Back only shows the dialog with this message; the activity is not finishing until an
        // answer is given.
        a.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Exit This App?", shadowOf(d).getMessage().toString());
        assertFalse(a.isFinishing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click handler before the started intent and the finishing state are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The positive answer starts the home intent, ACTION_MAIN with CATEGORY_HOME, and
        // finishes.
        assertEquals(Intent.ACTION_MAIN, i.getAction());
        assertTrue(i.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(a.isFinishing());
    }

    @Test
    public void noAlsoLeaves() {
        MoreAddActivity a = Robolectric.buildActivity(MoreAddActivity.class).setup().get();
        a.onBackPressed();
        // The negative button also finishes, so both answers leave the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
