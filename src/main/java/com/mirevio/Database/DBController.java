/*
 * Keeps a local SQLite database of three text-only tables: classes, sections linked to a class by
 * ClassId, and a message history. Each insert method opens the writable database and adds one row.
 * GetClassNames reads the class list. GetSectionMaster first turns a class name into its ClassId
 * and then lists that class's sections. The two read methods close the database when they finish,
 * but the insert and delete methods leave it open. No table has a key or a uniqueness rule, so
 * inserting the same values twice stores two rows.
 */
package com.mirevio.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBController extends SQLiteOpenHelper {
    private static final String databasename = "HIFIEDU";
    private SQLiteDatabase db;
    /**
     * When this number is raised above the version stored on the device, onUpgrade runs, and that
     * drops every table along with its data.
     */
    private static final int versioncode = 1;

    // Table Names
    private static final String TableClassMaster = "TableClassMaster";
    private static final String TableSectionMaster= "TableSectionMaster";
    private static final String TableHistoryMaster= "TableHistoryMaster";


    // Common column names
    private static final String MsgType = "MsgType";
    private static final String MsgDate = "MsgDate";
    private static final String MsgTo = "MsgTo";

    private static final String ClassId = "ClassId";
    private static final String ClassName = "ClassName";

    private static final String SectionId = "SectionId";
    private static final String SectionName = "SectionName";

    public DBController(Context context) {
        super(context, databasename, null, versioncode);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are plain text with no key or constraint. IF NOT EXISTS lets onUpgrade call
        // onCreate again while other tables still exist, without failing.
        String createquery1 = "CREATE TABLE IF NOT EXISTS " + TableClassMaster +
                "(ClassId text," +
                "ClassName text)";
        db.execSQL(createquery1);

        // ClassId links each section row to a TableClassMaster row only by matching text, not by a
        // declared foreign key.
        String createquery2 = "CREATE TABLE IF NOT EXISTS " + TableSectionMaster +
                "(SectionId text," +
                "SectionName text," +
                "ClassId text )";
        db.execSQL(createquery2);


        String createquery3 = "CREATE TABLE IF NOT EXISTS " + TableHistoryMaster +
                "(MsgType text," +
                "MsgDate text," +
                "MsgTo text )";
        db.execSQL(createquery3);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Each drop is followed by onCreate, which skips the tables that still exist and recreates
        // only the one just dropped. After the third pair, all three tables exist and are empty.
        db.execSQL("DROP TABLE IF EXISTS " + TableClassMaster);
        onCreate(db);

        db.execSQL("DROP TABLE IF EXISTS " + TableSectionMaster);
        onCreate(db);

        db.execSQL("DROP TABLE IF EXISTS " + TableHistoryMaster);
        onCreate(db);
    }

    /**
     * Stores one history row. The row id that insert returns is discarded.
     */
    public void InsertHistoryMaster(String Msg_type, String Msg_date, String Msg_to) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(MsgType, Msg_type);
        contentValues.put(MsgDate, Msg_date);
        contentValues.put(MsgTo, Msg_to);

        db.insert(TableHistoryMaster, null, contentValues);
    }

    public void InsertClassMaster(String class_id, String class_name) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(ClassId, class_id);
        contentValues.put(ClassName, class_name);

        db.insert(TableClassMaster, null, contentValues);
    }

    /**
     * The section keeps class_id so that GetSectionMaster can later find it by the class's id.
     */
    public void InsertSectionMaster(String class_id, String Sec_id, String Sec_name) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(ClassId, class_id);
        contentValues.put(SectionId, Sec_id);
        contentValues.put(SectionName, Sec_name);

        db.insert(TableSectionMaster, null, contentValues);
    }

    /**
     * Collects column 0 of every class row in the order SQLite returns them. moveToFirst is false
     * on an empty table, so the method then returns an empty list.
     */
    public List<String> GetClassNames() {
        List<String> titles = new ArrayList<>();
        String selectQuery = "SELECT ClassName FROM " + TableClassMaster;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                titles.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return titles;
    }

    /**
     * Runs two queries. The first finds the ClassId of the first class row whose name equals
     * classname, and the second lists the SectionName of sections stored with that id. Example:
     * with class ("C1","Five") and sections ("S1","A","C1") and ("S2","B","C1"),
     * GetSectionMaster("Five") returns ["A","B"].
     */
    public List<String> GetSectionMaster(String classname) {
        List<String> titles = new ArrayList<>();

        String classSelectQuery = "SELECT ClassId FROM " + TableClassMaster+" where ClassName = ?";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor classCursor = database.rawQuery(classSelectQuery, new String[]{String.valueOf(classname)});
        // If no class has that name, classId stays "0", so only sections stored with ClassId "0"
        // are returned.
        String classId = "0";
        if (classCursor.moveToFirst()) {
            classId = classCursor.getString(0);
        }
        classCursor.close();
        // This first handle is closed here, and a new readable handle is opened for the section
        // query.
        database.close();

        String selectQuery = "SELECT SectionName FROM " + TableSectionMaster + " where ClassId = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(classId)});
        if (cursor.moveToFirst()) {
            do {
                titles.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return titles;
    }



    /**
     * Deletes every row in the class and section tables but keeps the tables. History rows are
     * left in place.
     */
    public void Deletealltables(int count) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TableClassMaster, null, null);
        db.delete(TableSectionMaster, null, null);

    }

    /**
     * Deletes every history row. Class and section data stay.
     */
    public void DeleteHistorytables(int count) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TableHistoryMaster, null, null);

    }

}
