/*
 * Resolves the launch intent from the package manager and loads the class it names, which must be
 * an Activity. It builds that activity through its lifecycle with the intent, idles the main
 * looper so posted work runs, and then prints the content view tree depth-first, indenting two
 * spaces per level.
 */
package com.vallenex.bts.sticker.memorygame.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, as Android does it: starts the launcher activity that the manifest names and
 * prints what its screen shows. Run with `mvn test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + launcher.getSimpleName() + "; the screen shows:");
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view instanceof TextView) {
            line += ": " + ((TextView) view).getText();
        } else if (view.getId() > 0xffff) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
            if (view.getBackground() != null) {
                line += " background " + view.getResources().getResourceEntryName(
                        shadowOf(view.getBackground()).getCreatedFromResId());
            }
        }
        // A gone view is printed once, and its children are skipped.
        if (view.getVisibility() == View.GONE) {
            System.out.println(line + " (gone)");
            return;
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
