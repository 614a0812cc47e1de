package com.mirevio.Activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevio.Adapter.MainAdapter;
import com.mirevio.Database.DBController;
import com.mirevio.Model.ClassModel;
import com.mirevio.Model.MainModel;
import com.mirevio.R;
import com.mirevio.Utils.ToolbarUtils;

import java.util.ArrayList;

/**
 * Lists the recipient groups for the message type given as "type", and loads the stored classes
 * into modelvalue for SectionActivity's spinner.
 */
public class MainActivity extends AppCompatActivity {
    public static ArrayList<ClassModel> modelvalue;
    RecyclerView recyclerView;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        type = getIntent().getStringExtra("type");
        ToolbarUtils.setUpBack(this);
        setTitle("Send " + type + " To");

        modelvalue = loadClasses(this);

        // MainAdapter picks the group by position, so this order must stay.
        ArrayList<MainModel> groups = new ArrayList<>();
        for (String group : new String[]{"ALL", "ALL Student", "ALL Staff", "ALL Management Staff", "SMS Group", "Class", "Section"}) {
            groups.add(new MainModel(group));
        }
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MainAdapter(this, groups, type));
    }

    /**
     * The stored classes in table order, each unselected.
     */
    public static ArrayList<ClassModel> loadClasses(Context context) {
        ArrayList<ClassModel> classes = new ArrayList<>();
        DBController controller = new DBController(context);
        Cursor cursor = controller.getReadableDatabase().rawQuery("SELECT ClassId, ClassName FROM TableClassMaster", null);
        while (cursor.moveToNext()) {
            ClassModel classModel = new ClassModel();
            classModel.setClass_id(cursor.getString(0));
            classModel.setClass_name(cursor.getString(1));
            classes.add(classModel);
        }
        cursor.close();
        controller.close();
        return classes;
    }
}
