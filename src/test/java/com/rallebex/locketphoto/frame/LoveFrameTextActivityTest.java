/*
 * Robolectric tests for the back behaviour of LoveFrameTextActivity. The first back shows the
 * rating dialog; its OK closes the screen and raises StartUpActivity.countForTextPage to 1, after
 * which back simply finishes. The rate button is checked both with a store activity available and
 * with none.
 */
package com.rallebex.locketphoto.frame;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoveFrameTextActivityTest {

    @Before
    public void setUp() {
        // Static fields outlive single tests. So before each test the counter goes back to 0, and
        // a blank 320 x 300 bitmap is put in as the captured picture.
        StartUpActivity.countForTextPage = 0;
        LoveFramePage.drawable = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(320, 300, Bitmap.Config.ARGB_8888));
    }

    private LoveFrameTextActivity open() {
        // Built without an intent; the screen needs only LoveFramePage.drawable.
        return Robolectric.buildActivity(LoveFrameTextActivity.class).setup().get();
    }

    private Dialog backShowsRatingPopup(LoveFrameTextActivity activity) {
        activity.onBackPressed();
        // Robolectric records each shown dialog; the latest one is the popup that back just
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.message2Profile)).getText().toString()
                .contains("Please help us improve by"));
        // Both the OK and the rate buttons are shown here, unlike the message-only dialog checked
        // in the gallery tests.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rlOkProfile).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rlShareApp).getVisibility());
        return dialog;
    }

    @Test
    public void showsTheCapturedPictureAndAsksForARatingOnce() {
        LoveFrameTextActivity activity = open();
        // assertSame: the view holds the very drawable set in setUp.
        assertSame(LoveFramePage.drawable, ((ImageView) activity.findViewById(R.id.framedImage)).getDrawable());

        backShowsRatingPopup(activity).findViewById(R.id.rlOkProfile).performClick();
        assertTrue(activity.isFinishing());
        // Confirming the dialog is what sets the counter, so a second screen's back no longer
        // asks.
        assertEquals(1, StartUpActivity.countForTextPage);

        LoveFrameTextActivity again = open();
        // Reset after opening and before back, so a null latest dialog proves that back itself
        // showed none.
        ShadowDialog.reset();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheStorePageOrSaysPlayIsMissing() {
        LoveFrameTextActivity activity = open();
        // Rating starts an intent for the app's store page but leaves the screen open and the
        // counter at 0, so the next back asks again.
        backShowsRatingPopup(activity).findViewById(R.id.rlShareApp).performClick();
        assertEquals("market://details?id=com.rallebex.locketphoto.frame",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
        assertEquals(0, StartUpActivity.countForTextPage);

        // With activity checking on, starting an intent that no activity handles throws, as on a
        // device without the store; the dialog reports this with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        backShowsRatingPopup(activity).findViewById(R.id.rlShareApp).performClick();
        assertEquals("Need to install Google Play..", ShadowToast.getTextOfLatestToast());
    }
}
