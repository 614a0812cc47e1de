/*
 * Robolectric tests of the three picker screens: the group list in MainActivity, the class picker
 * and the section picker. Each test starts from the two classes and three sections that
 * storeClasses writes. It clicks rows through TestSupport.row, which idles the main looper first
 * so the adapter has bound the views. It then checks the toast shown when Send is pressed with
 * nothing checked, and the screen and extras of the intent started once something is.
 */
package com.mirevio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirevio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    @Before
    public void storeClasses() {
        // Runs before every test, so each test starts with Class I (sections A, B) and Class II
        // (section C) in the database.
        TestSupport.storeClasses();
    }

    @Test
    public void groupsOpenTheirScreensAndLoadTheClasses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", "Image")).setup().get();
        // The group list for type Image has seven rows. The two stored classes are loaded into the
        // static modelvalue in insertion order, so the first has class id "1".
        assertEquals(7, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(2, MainActivity.modelvalue.size());
        assertEquals("1", MainActivity.modelvalue.get(0).getClass_id());

        // Row 2 goes straight to photo capture with path "ALL Staff", while row 5 leads on to the
        // class picker instead.
        TestSupport.row(activity.recyclerView, 2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPhotoCapture.class.getName(), next.getComponent().getClassName());
        assertEquals("ALL Staff", next.getStringExtra("path"));
        TestSupport.row(activity.recyclerView, 5).performClick();
        assertEquals(ClassActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void classPickerPassesTheCheckedClasses() {
        ClassActivity activity = Robolectric.buildActivity(ClassActivity.class,
                new Intent().putExtra("msg_type", "Message").putExtra("path", "Class")).setup().get();
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        // With no class checked, Send shows the toast and starts no activity.
        activity.btn_Send.performClick();
        assertEquals("Please select at least one of the classes to send the message!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        TestSupport.row(activity.recyclerView, 1).performClick();
        // Rebinds row 1; the row call after it idles the looper, so the CheckedTextView shows the
        // state set by the click.
        activity.recyclerView.getAdapter().notifyItemChanged(1);
        assertTrue(((CheckedTextView) TestSupport.row(activity.recyclerView, 1)).isChecked());
        activity.btn_Send.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SMSSendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Class", next.getStringExtra("path"));
        // arr_class holds one single-entry map per checked class, from class id to name. Only row
        // 1 was checked, which is Class II with id "2".
        List<HashMap<String, String>> classes = (ArrayList<HashMap<String, String>>) next.getSerializableExtra("arr_class");
        assertEquals(1, classes.size());
        assertEquals("Class II", classes.get(0).get("2"));
    }

    @Test
    public void sectionPickerPassesTheCheckedSectionsOfTheShownClass() {
        // Before a sync there are no classes, and Send only asks for a section.
        MainActivity.modelvalue = new ArrayList<>();
        // Both the empty list and, below, a shown class with nothing checked give the same toast.
        Robolectric.buildActivity(SectionActivity.class, new Intent().putExtra("msg_type", "Message")
                .putExtra("path", "Section")).setup().get().btn_Send.performClick();
        assertEquals("Please select at least one of the sections to send the message!", ShadowToast.getTextOfLatestToast());

        // Reads the stored classes back into the static list, so the section picker has a class to
        // show.
        MainActivity.modelvalue = MainActivity.loadClasses(RuntimeEnvironment.getApplication());
        SectionActivity activity = Robolectric.buildActivity(SectionActivity.class,
                new Intent().putExtra("msg_type", "Message").putExtra("path", "Section")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview_sec);
        // The grid shows the sections of the first class, Class I, so row 0 is "A".
        assertEquals("A", ((TextView) TestSupport.row(grid, 0)).getText());
        activity.btn_Send.performClick();
        assertEquals("Please select at least one of the sections to send the message!", ShadowToast.getTextOfLatestToast());

        // Rows 0 and 1 are both checked. The arr_section list then carries A (id 11) and B (id 12)
        // in row order, and His_selCls names the shown class.
        TestSupport.row(grid, 0).performClick();
        TestSupport.row(grid, 1).performClick();
        grid.getAdapter().notifyItemChanged(1);
        assertTrue(((CheckedTextView) TestSupport.row(grid, 1)).isChecked());
        activity.btn_Send.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SMSSendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Class I", next.getStringExtra("His_selCls"));
        List<HashMap<String, String>> sections = (ArrayList<HashMap<String, String>>) next.getSerializableExtra("arr_section");
        assertEquals("A", sections.get(0).get("11"));
        assertEquals("B", sections.get(1).get("12"));
    }
}
