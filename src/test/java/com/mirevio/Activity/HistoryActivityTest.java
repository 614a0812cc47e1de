package com.mirevio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.mirevio.Database.DBController;
import com.mirevio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void listsTheSendsAndClearsThem() {
        DBController controller = new DBController(RuntimeEnvironment.getApplication());
        controller.InsertHistoryMaster("Text", "01-12-2026 09:15", "ALL Staff");
        controller.InsertHistoryMaster("Pdf", "02-12-2026 10:30", "Class I: A,B");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        View second = TestSupport.row(activity.recyclerView, 1);
        assertEquals("Class I: A,B", ((TextView) second.findViewById(R.id.tv_to)).getText());
        assertEquals("02-12-2026 10:30", ((TextView) second.findViewById(R.id.tv_senddate)).getText());

        shadowOf(activity).clickMenuItem(R.id.clear);
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        assertNull(TestSupport.lastHistory());
    }
}
