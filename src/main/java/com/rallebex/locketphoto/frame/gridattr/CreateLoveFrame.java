/*
 * Supplies drawable resource ids for the love frames, as a new list on every call, filled from one
 * of two parallel arrays chosen by type. Callers may change the returned list freely. Keeping
 * THUMBNAILS and FRAMES the same length and order is what lets an index picked in one select the
 * matching entry in the other.
 */
package com.rallebex.locketphoto.frame.gridattr;

import com.rallebex.locketphoto.frame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The love frames: getFrames(1) gives the thumbnails, getFrames(11) the full-size frames, index i
 * of one matching index i of the other. Any other type gives no frames.
 */
public class CreateLoveFrame {

    private static final int[] THUMBNAILS = {
            R.drawable.love_frame_thumb_1, R.drawable.love_frame_thumb_2, R.drawable.love_frame_thumb_3};

    private static final int[] FRAMES = {
            R.drawable.love_frame_1, R.drawable.love_frame_2, R.drawable.love_frame_3};

    public List<Integer> getFrames(int type) {
        List<Integer> frames = new ArrayList<Integer>();
        // Example: type 1 gives the three thumbnail ids, 11 gives the three frames, and 5 gives an
        // empty list rather than null.
        int[] ids = type == 1 ? THUMBNAILS : type == 11 ? FRAMES : new int[0];
        for (int id : ids) {
            frames.add(id);
        }
        return frames;
    }
}
