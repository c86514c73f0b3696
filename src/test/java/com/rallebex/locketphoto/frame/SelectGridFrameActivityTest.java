/*
 * Robolectric tests for SelectGridFrameActivity on a folder named Trip that holds three 40 x 30
 * images. They cover newest-first order, the one-image limit, removing a pick from the strip of
 * picked thumbnails, keeping picks in MapSingleton across visits, the background loader ending,
 * and the empty-folder view. The screen loads its images off the main thread, so every open waits
 * until the grid has items or the no-media image shows.
 */
package com.rallebex.locketphoto.frame;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallebex.locketphoto.frame.model.ImageEntry;
import com.rallebex.locketphoto.frame.model.MapSingleton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectGridFrameActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String[] trip = new String[3];

    @Before
    public void setUp() throws Exception {
        // MapSingleton lives for the process, so its map and list are replaced with empty ones;
        // otherwise picks from an earlier test would appear.
        MapSingleton.getInstance().setHashMap(new HashMap<>());
        MapSingleton.getInstance().setPoslist(new ArrayList<>());
        TestImages.registerMediaStore();
        for (int i = 0; i < 3; i++) {
            // Added in order 0, 1, 2, so trip[2] is the newest file.
            trip[i] = TestImages.add(new File(tmp.getRoot(), "Trip"), i + ".png", 40, 30);
        }
    }

    private SelectGridFrameActivity open(String folderName) throws InterruptedException {
        Intent intent = new Intent().putExtra("folderName", folderName);
        SelectGridFrameActivity activity = Robolectric.buildActivity(SelectGridFrameActivity.class, intent)
                .setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridGallery);
        View imgNoMedia = activity.findViewById(R.id.imgNoMedia);
        // Waits, through TestImages.idleUntil, for either outcome: a filled grid or the visible
        // no-media image.
        TestImages.idleUntil(() -> grid.getCount() > 0 || imgNoMedia.getVisibility() == View.VISIBLE);
        return activity;
    }

    private void tap(SelectGridFrameActivity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gridGallery);
        // Clicks the laid-out cell at that position, passing the position as the id too.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private LinearLayout strip(SelectGridFrameActivity activity) {
        return (LinearLayout) activity.findViewById(R.id.myscrolllayout);
    }

    private String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A hidden rlShareApp marks the message-only dialog, as opposed to the rating popup.
        assertEquals(View.GONE, dialog.findViewById(R.id.rlShareApp).getVisibility());
        return ((TextView) dialog.findViewById(R.id.message2Profile)).getText().toString();
    }

    @Test
    public void picksOneImageNewestFirstAndHandsItOn() throws Exception {
        SelectGridFrameActivity activity = open("Trip");
        GridView grid = (GridView) activity.findViewById(R.id.gridGallery);
        // All three cells are laid out, and position i holds trip[2 - i], newest first.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(trip[2 - i], ((ImageEntry) grid.getItemAtPosition(i)).getSdcardPath());
        }

        tap(activity, 0);
        ViewGroup picked = (ViewGroup) strip(activity).getChildAt(0);
        // The tapped image shows up as a thumbnail inside the first child of myscrolllayout.
        assertNotNull(((ImageView) picked.getChildAt(0)).getDrawable());

        activity.findViewById(R.id.btnGalleryOk).performClick();
        assertEquals(LoveFramePage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // OK writes the pick into poslist, which LoveFramePage reads next.
        assertEquals(Arrays.asList(trip[2]), MapSingleton.getInstance().getPoslist());
    }

    @Test
    public void refusesASecondPickAndNoPickAfterRemoval() throws Exception {
        SelectGridFrameActivity activity = open("Trip");
        // A second tap while one image is picked is refused with a dialog, and the strip keeps one
        // thumbnail.
        tap(activity, 0);
        tap(activity, 1);
        assertEquals("You can not select more than 1 Image", message());
        assertEquals(1, strip(activity).getChildCount());

        // Clicking a thumbnail in the strip removes the pick; OK with nothing picked then shows a
        // message and starts nothing.
        strip(activity).getChildAt(0).performClick();
        assertEquals(0, strip(activity).getChildCount());
        activity.findViewById(R.id.btnGalleryOk).performClick();
        assertEquals("Select minimum 1 Image", message());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeepsThePickForTheNextVisit() throws Exception {
        SelectGridFrameActivity activity = open("Trip");
        // Position 2 is the oldest file, trip[0].
        tap(activity, 2);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back still saves the pick to poslist, and the next open of the same folder restores it
        // in the strip.
        assertEquals(Arrays.asList(trip[0]), MapSingleton.getInstance().getPoslist());

        assertEquals(1, strip(open("Trip")).getChildCount());
    }

    @Test
    public void loadingThreadEndsOnceTheImagesAreIn() throws Exception {
        open("Trip");
        // The "$" prefix matches any nested or anonymous class of the activity; the test passes
        // once no live thread has a frame from one.
        String inner = SelectGridFrameActivity.class.getName() + "$";
        TestImages.idleUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
                Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(inner))));
    }

    @Test
    public void emptyFolderShowsNoMedia() throws Exception {
        // No file exists under a folder called Empty, so the load ends with the no-media image
        // instead of grid items.
        SelectGridFrameActivity activity = open("Empty");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgNoMedia).getVisibility());
    }
}
