/*
 * Helpers for tests that need image files both on disk and in the media provider.
 * registerMediaStore has to run before add, because add inserts through the app's content resolver
 * under the MediaStore authority. idleUntil mixes real sleeps with fake main-looper time, so work
 * on real background threads can finish and post its results back.
 */
package com.rallebex.locketphoto.frame;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import mediastore.MediaStoreProvider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Puts image files in the media provider stand-in and waits for the screens' background work.
 */
final class TestImages {

    static void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Writes a width x height PNG at dir/name and adds it to the media provider. */
    static String add(File dir, String name, int width, int height) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // Writes an all-black image. Width and height must be above zero, or BufferedImage throws
        // IllegalArgumentException.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        ContentValues values = new ContentValues();
        // Only the path is stored. The provider takes the bucket from the parent folder, so a dir
        // ending in Camera puts the image in bucket Camera.
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    /** Runs the main looper until the condition holds, for at most five seconds, then lays out. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
        // Once five seconds of wall time pass, the loop ends with the condition still false and
        // this assertion fails the test.
        assertTrue(condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
