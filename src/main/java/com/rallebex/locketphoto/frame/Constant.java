/*
 * Holds shared static values: two key strings and one bitmap slot that starts as null.
 */
package com.rallebex.locketphoto.frame;

import android.graphics.Bitmap;

public class Constant {

    public static String timeDiff = "time_fiff";

    public static String gcm_id = "gcm_id";

    public static Bitmap final_bitmap = null;

}
