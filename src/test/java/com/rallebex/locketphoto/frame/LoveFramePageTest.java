/*
 * Robolectric tests that open LoveFramePage with a real 400 x 300 image file and check what it
 * builds in draw_frame. They cover the photo view under the chosen full-size frame, switching
 * frames from change_frame, dragging and pinching the SandboxView, and the capture handed to
 * LoveFrameTextActivity. By default the photo comes from MapSingleton's pick list; the last test
 * shows that an image_path extra alone also works.
 */
package com.rallebex.locketphoto.frame;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallebex.locketphoto.frame.gesture.SandboxView;
import com.rallebex.locketphoto.frame.model.MapSingleton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoveFramePageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    String photo;

    @Before
    public void setUp() throws Exception {
        TestImages.registerMediaStore();
        photo = TestImages.add(tmp.getRoot(), "photo.png", 400, 300);
        // The singleton outlives each test, so a fresh list holding only this photo is set every
        // time.
        MapSingleton.getInstance().setPoslist(new ArrayList<>(Arrays.asList(photo)));
    }

    private LoveFramePage open(Intent intent) {
        // setup() runs create, start and resume and makes the window visible, so the views get
        // laid out with real sizes.
        return Robolectric.buildActivity(LoveFramePage.class, intent).setup().get();
    }

    /** Checks that draw_frame holds the photo with the given frame on top of it. */
    private FrameLayout assertPhotoUnder(LoveFramePage activity, int frame) {
        FrameLayout drawFrame = (FrameLayout) activity.findViewById(R.id.draw_frame);
        // Exactly two children, with the photo first: later children draw on top, so the frame
        // must cover the photo.
        assertEquals(2, drawFrame.getChildCount());
        assertTrue(drawFrame.getChildAt(0) instanceof SandboxView);
        // The frame is identified by the resource its background was created from.
        assertEquals(frame, shadowOf(drawFrame.getChildAt(1).getBackground()).getCreatedFromResId());
        return drawFrame;
    }

    private static void touch(View view, int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per finger; pointer ids run 0, 1, ... in the
        // same order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The arguments after the coordinates are metaState, buttonState, x and y precision of 1,
        // deviceId, edgeFlags, source and flags, all neutral. Going through dispatchTouchEvent
        // reaches SandboxView.onTouchEvent the way a real touch does.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void switchesFramesOverThePlacedPhotoAndCapturesThem() {
        // With extra name 10 the screen starts on love_frame_1.
        LoveFramePage activity = open(new Intent().putExtra("name", 10));
        assertPhotoUnder(activity, R.drawable.love_frame_1);

        ((ViewGroup) activity.findViewById(R.id.change_frame)).getChildAt(2).performClick();
        FrameLayout drawFrame = assertPhotoUnder(activity, R.drawable.love_frame_3);

        View photoView = drawFrame.getChildAt(0);
        // Drag from 10,10 to 60,40: DOWN anchors, MOVE adds the 50,30 difference to the
        // translation, and UP changes nothing.
        touch(photoView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photoView, MotionEvent.ACTION_MOVE, 60, 40);
        touch(photoView, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(50f, photoView.getTranslationX(), 0.01f);
        assertEquals(30f, photoView.getTranslationY(), 0.01f);

        // OK captures draw_frame into LoveFramePage.drawable at its laid-out size, then starts the
        // text screen.
        activity.findViewById(R.id.btnGalleryOk).performClick();
        assertEquals(LoveFrameTextActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(drawFrame.getWidth() > 0);
        assertEquals(drawFrame.getWidth(), LoveFramePage.drawable.getIntrinsicWidth());
        assertEquals(drawFrame.getHeight(), LoveFramePage.drawable.getIntrinsicHeight());
    }

    @Test
    public void twoFingersZoomThePhotoAndOneMovesItAgain() {
        View photoView = ((FrameLayout) open(new Intent().putExtra("name", 10))
                .findViewById(R.id.draw_frame)).getChildAt(0);
        // DOWN anchors the first finger. POINTER_DOWN, with index 1 in the shifted bits, adds a
        // second finger 50 px away, and that distance becomes lastSpan.
        touch(photoView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photoView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100, 100, 150, 100);
        // The second finger is now 100 px away at scale 1, so the scale becomes 1 x 100 / 50 = 2
        // on both axes.
        touch(photoView, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        assertEquals(2f, photoView.getScaleX(), 0.01f);
        assertEquals(2f, photoView.getScaleY(), 0.01f);

        // Lifting the second finger clears the anchor. The MOVE at 120 then only re-anchors and
        // the one at 140 moves by 20; counting from the stale 100 would have given 40.
        touch(photoView, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100, 100, 200, 100);
        touch(photoView, MotionEvent.ACTION_MOVE, 120, 100);
        touch(photoView, MotionEvent.ACTION_MOVE, 140, 100);
        assertEquals(20f, photoView.getTranslationX(), 0.01f);
    }

    @Test
    public void showsThePhotoNamedByImagePath() {
        // An empty pick list leaves image_path as the only source of the photo, which still lands
        // under love_frame_1.
        MapSingleton.getInstance().setPoslist(new ArrayList<>());
        assertPhotoUnder(open(new Intent().putExtra("image_path", photo)), R.drawable.love_frame_1);
    }
}
