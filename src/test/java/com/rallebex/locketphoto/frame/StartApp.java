/*
 * Finds the app's launcher activity the way the system does, from the package manager's launch
 * intent, and starts it under Robolectric. It then prints the title and the text of every visible
 * TextView in the window, all on lines with the same indent.
 */
package com.rallebex.locketphoto.frame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and prints its first screen.
 * Not part of the test run: `mvn -q test -Dtest=StartApp` (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestImages.registerMediaStore();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the launch intent's component; asSubclass fails at once if it
        // is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // The launch intent is passed on, so the activity sees the same intent as on a real start.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            // Returning before the recursion skips whole hidden or gone subtrees, not only the
            // view itself.
            return;
        }
        if (view instanceof TextView) {
            // Buttons and other TextView subclasses are printed too, with their class name and
            // their quoted text.
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The indent is passed unchanged, so the output does not show nesting.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
