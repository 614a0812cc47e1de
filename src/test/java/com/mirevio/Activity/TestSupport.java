package com.mirevio.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirevio.Database.DBController;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Paths;

import portal.PortalStandIn;

/**
 * What the tests share: the portal stand-in, the stored user and classes, and waiting for a send.
 */
public class TestSupport {
    /**
     * Starts the stand-in on a free port and points APIURL at it, with USERINFO of school 1001.
     */
    static PortalStandIn startPortal() throws IOException {
        PortalStandIn portal = new PortalStandIn(0, Paths.get("stubs/portal/schools.txt"));
        portal.start();
        useService("1001~7~42", "http://127.0.0.1:" + portal.port() + "/Apps/Communications.asmx/");
        return portal;
    }

    static void useService(String userInfo, String apiUrl) {
        RuntimeEnvironment.getApplication().getSharedPreferences("USERINFO", 0).edit()
                .putString("USERINFO", userInfo).putString("APIURL", apiUrl).commit();
    }

    /**
     * Two classes, "Class I" (sections A, B) and "Class II" (section C).
     */
    static void storeClasses() {
        DBController controller = new DBController(RuntimeEnvironment.getApplication());
        controller.InsertClassMaster("1", "Class I");
        controller.InsertClassMaster("2", "Class II");
        controller.InsertSectionMaster("1", "11", "A");
        controller.InsertSectionMaster("1", "12", "B");
        controller.InsertSectionMaster("2", "21", "C");
    }

    /**
     * The newest history row as "MsgType|MsgTo", or null when there is none.
     */
    static String lastHistory() {
        Cursor cursor = new DBController(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT MsgType, MsgTo FROM TableHistoryMaster", null);
        String last = cursor.moveToLast() ? cursor.getString(0) + "|" + cursor.getString(1) : null;
        cursor.close();
        return last;
    }

    /**
     * Runs the main looper until a toast shows, for ten seconds at most, and returns its text; the
     * next call waits for a newer one.
     */
    static String awaitToast() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no toast");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /**
     * Whether a TextView under root shows text, as a snackbar's does once it is shown.
     */
    public static boolean shows(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View row(RecyclerView recyclerView, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
