/*
 * Loads image files as Bitmaps sized close to where they are shown. decodeSampled reads only the
 * file's dimensions first, picks a sample size from them, then decodes the pixels.
 * setBitmapTo_SingleImageview adds an exact rescale on top of that.
 */
package com.rallebex.locketphoto.frame.gridattr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files at a size that fits where they are shown.
 */
public class CreateSmallFrame {

    /**
     * Decodes the image, sampled down for memory, and scales it to width x height. Returns null
     * when the file can't be decoded.
     */
    public Bitmap setBitmapTo_SingleImageview(String path, int width, int height) {
        Bitmap bm = decodeSampled(path, width, height);
        if (bm == null) {
            return null;
        }
        // Stretches to the exact size without keeping the aspect ratio. Example: a 400 x 300 file
        // at 100 x 100 is decoded at 200 x 150, then squeezed to 100 x 100.
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }

    /**
     * Decodes the image with the largest power-of-two sample size that keeps it at least
     * reqWidth x reqHeight, or null when the file can't be decoded.
     */
    public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag decodeFile returns no bitmap and only fills outWidth and outHeight, so
        // the size is learned without loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // Doubles while the next halving still meets both requested sizes. Example: 400 x 300 with
        // 100 x 100: a sample size of 2 gives 200 x 150 and passes; 4 gives 100 x 75 and fails on
        // height, so sampleSize stays 2. For positive requests, a file whose bounds can't be read
        // keeps sampleSize at 1.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        // Must be reset, or the second decode would again return only the bounds.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
