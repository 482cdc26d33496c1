/*
 * Asks the package manager for the launch intent and builds that activity through its whole
 * start-up. It then runs pending main-looper tasks and prints the text of every visible, non-empty
 * TextView, depth first. Last, it reports an activity the launcher started by itself, if there is
 * one. There are no assertions, so it fails only on an exception.
 */
package com.selneto.enigmexlangus.spanishbasicstudy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the README's start command (mvn -q test -Dtest=StartApp). Starts the manifest's
 * launcher activity from the launcher intent, as a device's home screen would, and prints what its
 * first screen shows. The suite leaves it out (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String pkg = ApplicationProvider.getApplicationContext().getPackageName();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next line would then throw.
        Intent launch = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(pkg);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs tasks posted during start-up, so the printed screen includes their effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        System.out.println("Started " + launcher.getSimpleName() + "; its screen shows:");
        print(activity.getWindow().getDecorView());
        // Only one started intent is taken off the queue and reported.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("It then opened " + next.getComponent().getShortClassName());
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so returning here skips its children too;
        // INVISIBLE and GONE both stop the walk.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
