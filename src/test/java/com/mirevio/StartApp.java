/*
 * Stores the service URL and user info in the USERINFO preferences, builds the launcher activity
 * through its full lifecycle, then idles the main looper so posted work has run. It then walks the
 * window's view tree depth-first and prints the text of each visible TextView. It asserts nothing,
 * so it only reports what the screen shows.
 */
package com.mirevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirevio.Utils.PortalService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, run by hand (README): opens the activity that the manifest names as launcher,
 * with APIURL from -Dapiurl and USERINFO from -Duserinfo, and prints what the screen shows. Its
 * name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Without the properties, the app's default API URL and user info "1001~7~42" are used.
        // commit() writes them before the activity reads them.
        app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit()
                .putString("APIURL", System.getProperty("apiurl", PortalService.DEFAULT_APIURL))
                .putString("USERINFO", System.getProperty("userinfo", "1001~7~42")).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs tasks posted during start-up so their text is on screen before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + launcher.getSimpleName() + " (APIURL " + app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getString("APIURL", "") + ")");
        print(activity.getWindow().getDecorView());
    }

    /**
     * A view that is not VISIBLE, whether INVISIBLE or GONE, is skipped along with its whole
     * subtree. Empty texts are not printed.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The instanceof check in the loop condition makes it run zero times for views that are
        // not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
