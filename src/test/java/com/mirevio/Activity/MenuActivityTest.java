package com.mirevio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirevio.Database.DBController;
import com.mirevio.Model.ClassModel;
import com.mirevio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import portal.PortalStandIn;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsSixRowsThatOpenTheirScreens() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.mirevio");
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        assertEquals(6, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("Principal Dashboard", ((TextView) TestSupport.row(activity.recyclerView, 5).findViewById(R.id.tv_menu)).getText());

        TestSupport.row(activity.recyclerView, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Message", next.getStringExtra("type"));
        TestSupport.row(activity.recyclerView, 4).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.row(activity.recyclerView, 5).performClick();
        assertEquals(PrincipalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void syncStoresThePortalsClassesAndSectionsOnce() throws Exception {
        PortalStandIn portal = TestSupport.startPortal();
        try {
            MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
            activity.sync.performClick();
            assertEquals("2 classes and 3 sections synced", TestSupport.awaitToast());
            activity.sync.performClick();
            TestSupport.awaitToast();
        } finally {
            portal.stop();
        }
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", "Message")).setup();
        assertEquals(2, MainActivity.modelvalue.size());
        assertEquals("Class II", MainActivity.modelvalue.get(1).getClass_name());

        SectionActivity section = Robolectric.buildActivity(SectionActivity.class,
                new Intent().putExtra("msg_type", "Message").putExtra("path", "Section")).setup().get();
        Spinner spinner = section.findViewById(R.id.stu_class);
        assertEquals("Class I", ((ClassModel) spinner.getSelectedItem()).getClass_name());
        RecyclerView grid = section.findViewById(R.id.recyclerview_sec);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("B", ((TextView) TestSupport.row(grid, 1)).getText());
    }

    @Test
    public void failedSyncKeepsTheStoredClasses() throws Exception {
        TestSupport.storeClasses();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestSupport.useService("1001~7~42", "http://127.0.0.1:" + closedPort + "/");
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        activity.sync.performClick();
        assertEquals("Please try again!!", TestSupport.awaitToast());
        assertEquals(2, new DBController(app).GetClassNames().size());
    }

    @Test
    public void syncOfflineShowsTheNoConnectionMessage() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.sync.performClick();
        assertTrue(TestSupport.shows(activity.getWindow().getDecorView(), app.getString(R.string.no_internet_connection)));
    }
}
