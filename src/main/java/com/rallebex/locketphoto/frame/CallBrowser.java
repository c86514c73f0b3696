/*
 * Opens one randomly chosen link from UrlConstant.garbageLink in Chrome, as a new task started
 * from the given context.
 */
package com.rallebex.locketphoto.frame;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rallebex.locketphoto.frame.urls.UrlConstant;

import java.util.Random;

public class CallBrowser {


    public void call(Context mcontext) {
        int size = UrlConstant.garbageLink.length;

        // Picks a random link, never the first entry
        Random r = new Random();
        // With 5 links, nextInt(4) gives 0 to 3 and adding 1 gives 1 to 4; the array needs at
        // least two entries, since nextInt(0) throws.
        int i = r.nextInt(size - 1) + 1;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlConstant.garbageLink[i]));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        browserIntent.setPackage("com.android.chrome");
        mcontext.startActivity(browserIntent);
    }

}
