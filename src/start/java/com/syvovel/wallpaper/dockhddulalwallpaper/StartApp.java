/*
 * Runs the app's launcher activity under Robolectric and prints an outline of its first screen.
 * start resolves the launch intent, loads the activity class that intent names and drives it
 * through setup. It then drains the main looper and hands the window's decor view to print, which
 * walks the tree and reports the gallery's item count and each button's label.
 */
package com.syvovel.wallpaper.dockhddulalwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app with Robolectric as its host: the activity that the launch intent names, as the
 * launcher would, then prints what its screen shows. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity, so a wrong
        // launcher entry fails here and not later.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Work posted during setup runs now, so the printed tree shows the screen as it is after
        // that work.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launch.getComponent().flattenToShortString());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks depth first; an AdapterView or Button is printed without visiting its children, and
     * any other leaf view prints nothing.
     */
    private static void print(View view) {
        if (view instanceof AdapterView) {
            System.out.println("  gallery: " + ((AdapterView<?>) view).getCount() + " wallpapers");
        } else if (view instanceof Button) {
            System.out.println("  button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
