/*
 * Robolectric test of PrincipalActivity. With school code 1001 stored in USERINFO, its WebView
 * loads the principal dashboard for that school. The WebViewClient turns tel: links into dial
 * intents instead of loading them, and the back button finishes the screen.
 */
package com.mirevio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

    @Test
    public void showsTheSchoolsDashboardAndDialsPhoneLinks() {
        TestSupport.useService("1001~7~42", "http://127.0.0.1:9/");
        PrincipalActivity activity = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
        // The school code is the first "~" field of USERINFO, "1001" here, and it appears as the
        // schoolcode query value.
        assertEquals("https://www.school-portal.example/principalmobile/index?schoolcode=1001", shadowOf(activity.web).getLastLoadedUrl());

        // A true result means the WebView does not load the tel: link itself; the activity starts
        // ACTION_DIAL with the same URI instead.
        assertTrue(shadowOf(activity.web).getWebViewClient().shouldOverrideUrlLoading(activity.web, "tel:0123456789"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0123456789", dial.getDataString());

        // On a device with no dialer the tap does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on and no dialer to resolve the intent, the link is still
        // reported as handled.
        assertTrue(shadowOf(activity.web).getWebViewClient().shouldOverrideUrlLoading(activity.web, "tel:0123456789"));

        activity.back.performClick();
        // Back finishes the activity rather than navigating the web page.
        assertTrue(activity.isFinishing());
    }
}
