/*
 * Robolectric tests of the start screen. Setup must request exactly the image-read permission, and
 * the photo button must start SlectFolderPageActivity. Each btnMore click must send a view intent
 * bound to the Chrome package, with an address from UrlConstant.garbageLink. Back must raise a
 * dialog where rlOkProfile only closes it and rlShareApp finishes the activity.
 */
package com.rallebex.locketphoto.frame;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.rallebex.locketphoto.frame.urls.UrlConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    @Test
    public void asksForImagesAndOpensFolderListOrALink() {
        // setup() takes the activity through create, start and resume, so any permission request
        // made in those steps is already recorded by its shadow.
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        activity.findViewById(R.id.btnPickPhoto).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after this one.
        assertEquals(SlectFolderPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        for (int n = 0; n < 20; n++) {
            activity.findViewById(R.id.btnMore).performClick();
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("com.android.chrome", link.getPackage());
            // indexOf above zero needs the address to be in the list but not its first entry. A
            // missing address gives -1 and the first entry gives 0, and both fail.
            assertTrue(Arrays.asList(UrlConstant.garbageLink).indexOf(link.getDataString()) > 0);
        }
    }

    @Test
    public void backAsksBeforeClosing() {
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?",
                ((TextView) dialog.findViewById(R.id.message2Profile)).getText().toString());
        dialog.findViewById(R.id.rlOkProfile).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // A second back press builds a new dialog, so the latest dialog is this one and not the
        // one closed above.
        ShadowDialog.getLatestDialog().findViewById(R.id.rlShareApp).performClick();
        assertTrue(activity.isFinishing());
    }
}
