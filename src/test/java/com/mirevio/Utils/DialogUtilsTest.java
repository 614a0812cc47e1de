/*
 * Robolectric tests of DialogUtils' static helpers, run against a MenuActivity. They check the
 * alert dialog's message and its OK callback, the toast and snackbar texts, showing and dismissing
 * the progress dialog, and the timing of delay on the main looper.
 */
package com.mirevio.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.mirevio.Activity.MenuActivity;
import com.mirevio.Activity.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity.
     */
    MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();

    @Test
    public void showsDialogsToastsAndSnackbars() {
        DialogUtils.appDialog(activity, "Notice", "School closes early");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("School closes early", shadowOf(dialog).getMessage());

        // Arrays let the anonymous listener record which callback ran; slot 0 is OK and slot 1 is
        // cancel.
        final boolean[] clicked = new boolean[2];
        DialogUtils.appDialogWithCallBack(activity, "Logout", "Sure?", new DialogUtils.OnClickListener() {
            public void onOk() {
                clicked[0] = true;
            }

            public void onCancel() {
                clicked[1] = true;
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so any callback posted by the button click has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[0]);
        assertFalse(clicked[1]);

        DialogUtils.appToast(activity, "Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        DialogUtils.appSnackbar(activity, "Synced");
        // shows idles the looper and then searches the whole view tree for a TextView with the
        // text.
        assertTrue(TestSupport.shows(activity.getWindow().getDecorView(), "Synced"));
    }

    @Test
    public void progressDialogAndDelay() {
        DialogUtils.showProgressDialog(activity, "Please wait");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        DialogUtils.dismissProgressDialog();
        assertFalse(progress.isShowing());

        final boolean[] ran = new boolean[1];
        // The callback has not run after 2.9 s but has after 3.1 s, so the 3 here is seconds, run
        // on the main looper.
        DialogUtils.delay(3, new DialogUtils.DelayCallback() {
            public void afterDelay() {
                ran[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(ran[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ran[0]);
    }
}
