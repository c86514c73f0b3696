/*
 * Robolectric tests for the folder list in SlectFolderPageActivity. Images are added in temporary
 * folders and the screen's background load fills listView1. The tests check grouping, order, the
 * image chosen for each folder, opening a folder, the empty case, and closing while the load is
 * still pending.
 */
package com.rallebex.locketphoto.frame;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.rallebex.locketphoto.frame.model.Entry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlectFolderPageActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        TestImages.registerMediaStore();
    }

    private GridView open(SlectFolderPageActivity activity) throws InterruptedException {
        GridView grid = (GridView) activity.findViewById(R.id.listView1);
        // The adapter is set only once loading finishes, so its presence marks the end of the
        // load.
        TestImages.idleUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void listsEachFolderOnceWithItsNewestImageAndOpensIt() throws Exception {
        File root = tmp.getRoot();
        TestImages.add(new File(root, "DCIM/Beach"), "a.png", 40, 30);
        String alpha = TestImages.add(new File(root, "DCIM/Alpha"), "b.png", 40, 30);
        TestImages.add(new File(root, "Pictures/Beach"), "c.png", 40, 30);
        // Two Beach folders sit under different parents, plus a Beach file added last. They merge
        // into one entry by name, and d.png, the newest, becomes its image.
        String newest = TestImages.add(new File(root, "DCIM/Beach"), "d.png", 40, 30);

        SlectFolderPageActivity activity = Robolectric.buildActivity(SlectFolderPageActivity.class).setup().get();
        GridView grid = open(activity);
        ListAdapter adapter = grid.getAdapter();
        // Two entries, sorted by name with Alpha before Beach, and both cells are laid out.
        assertEquals(2, adapter.getCount());
        assertEquals(2, grid.getChildCount());
        assertEquals("Alpha", ((Entry) adapter.getItem(0)).getFolderName());
        assertEquals(alpha, ((Entry) adapter.getItem(0)).getImagePath());
        assertEquals("Beach", ((Entry) adapter.getItem(1)).getFolderName());
        assertEquals(newest, ((Entry) adapter.getItem(1)).getImagePath());

        // A null view is enough; the click passes entry 1's folder name to the next screen as the
        // folderName extra.
        grid.performItemClick(null, 1, 1);
        assertEquals("Beach", shadowOf(activity).getNextStartedActivity().getStringExtra("folderName"));
    }

    @Test
    public void noImagesGiveAnEmptyGridAndBackLeaves() throws Exception {
        SlectFolderPageActivity activity = Robolectric.buildActivity(SlectFolderPageActivity.class).setup().get();
        // With no images the adapter is still set, just empty.
        assertEquals(0, open(activity).getAdapter().getCount());

        activity.findViewById(R.id.back_bt).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingWhileLoadingDismissesTheWaitDialog() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is collected in held instead of run, so the load is still pending when
        // the activity is destroyed right after setup.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        SlectFolderPageActivity activity = Robolectric.buildActivity(SlectFolderPageActivity.class).setup().destroy().get();
        // Destroying the screen must dismiss the wait dialog shown during loading.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Running the held work and then the main looper lets the task finish after the destroy;
        // it must not install an adapter on the destroyed screen.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((GridView) activity.findViewById(R.id.listView1)).getAdapter());
    }
}
