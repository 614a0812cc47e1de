/*
 * Robolectric test of DBController against the app's SQLite database. It stores classes, sections
 * and one history row, then reads sections back by class name. It then checks that Deletealltables
 * empties the class and section data but keeps history, which only DeleteHistorytables removes.
 */
package com.mirevio.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBControllerTest {
    DBController controller = new DBController(RuntimeEnvironment.getApplication());

    /**
     * Counts every history row with a raw query and closes the cursor before returning.
     */
    int historyRows() {
        Cursor cursor = controller.getReadableDatabase().rawQuery("SELECT * FROM TableHistoryMaster", null);
        int rows = cursor.getCount();
        cursor.close();
        return rows;
    }

    @Test
    public void storesReadsAndClearsClassesSectionsAndHistory() {
        controller.InsertClassMaster("1", "Class I");
        controller.InsertClassMaster("2", "Class II");
        controller.InsertSectionMaster("1", "11", "A");
        controller.InsertSectionMaster("2", "21", "B");
        // A section under ClassId "0", which has no class row; GetSectionMaster finds it below
        // when a class name is unknown.
        controller.InsertSectionMaster("0", "99", "Orphan");
        controller.InsertHistoryMaster("Text", "01-12-2026 09:15", "ALL");
        assertEquals(Arrays.asList("Class I", "Class II"), controller.GetClassNames());
        // "Class II" resolves to id 2, whose only section is B.
        assertEquals(Arrays.asList("B"), controller.GetSectionMaster("Class II"));
        // An unknown class name looks up ClassId "0".
        assertEquals(Arrays.asList("Orphan"), controller.GetSectionMaster("Class IX"));

        controller.Deletealltables(0);
        assertTrue(controller.GetClassNames().isEmpty());
        assertTrue(controller.GetSectionMaster("Class IX").isEmpty());
        // History survives the clearing of the master tables.
        assertEquals(1, historyRows());
        controller.DeleteHistorytables(0);
        assertEquals(0, historyRows());
    }
}
