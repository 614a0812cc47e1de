/*
 * Lets the user pick a class from a spinner, shows that class's sections from the local SQLite
 * database in a two-column grid, and forwards the checked sections to the screen for the incoming
 * message type. The spinner is filled from MainActivity.modelvalue. Each selection queries
 * TableSectionMaster by class id, rebuilds the SectionModel list and installs a new
 * SectionAdapter. The send button reads the checked entries from SectionAdapter.selectSecOptions
 * and passes them on with path, msg_type and the chosen class name. The database handle opened in
 * onCreate is shared with the selection listener.
 */
package com.mirevio.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevio.Adapter.SectionAdapter;
import com.mirevio.Database.DBController;
import com.mirevio.Model.ClassModel;
import com.mirevio.Model.SectionModel;
import com.mirevio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SectionActivity extends AppCompatActivity {
    public static ClassModel classModel;
    /**
     * Overwritten with a fresh SectionModel for every cursor row, so after a query it holds the
     * last section built.
     */
    public static SectionModel sectionModel;
    /**
     * Replaced with a new list on every class selection, so sections from an earlier class never
     * mix into the current one.
     */
    public static ArrayList<SectionModel> modelvalues;
    Spinner stu_class;
    DBController controller = new DBController(this);
    private SQLiteDatabase db;
    HashMap<String, String> hashSec;
    RecyclerView.Adapter madapter;
    RecyclerView recyclerView;
    Button btn_Send;
    SQLiteDatabase sql;
    String msgType,path;
    /**
     * Name of the class most recently chosen in the spinner, forwarded as the His_selCls extra.
     */
    String Historyselectedclass;
    ArrayList<SectionModel> send_menu;
    /**
     * Built from scratch on each send click, with one single-entry map per checked section mapping
     * section id to section name. For example, checking A (id 5) and B (id 7) gives [{5=A},
     * {7=B}].
     */
    ArrayList<HashMap<String, String>> lstSec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section);
        recyclerView = findViewById(R.id.recyclerview_sec);
        stu_class = findViewById(R.id.stu_class);
        btn_Send = findViewById(R.id.btn_Send);
        send_menu = new ArrayList<>();
        // Extras are optional, so msgType and path stay null when the intent carries none.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            msgType = bundle.getString("msg_type");
            path = bundle.getString("path");
        }
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            try
            {
                // If opening fails, sql stays null and each later query throws inside the
                // listener's try, where the empty catch swallows it and leaves the grid unchanged.
                sql = openOrCreateDatabase("HIFIEDU",MODE_PRIVATE,null);
            }
            catch(Exception e)
            {

            }

        setTitle("Section List");
        setTitleColor(getResources().getColor(R.color.black));
        // The adapter wraps the shared class list as is, so spinner positions match that list's
        // order.
        MyAdapter adapter = new MyAdapter(MainActivity.modelvalue);
        // No section is checked until a class is selected, also when there is no class.
        SectionAdapter.selectSecOptions = new ArrayList<SectionModel>();
        // Once an adapter with items is set, the spinner reports its initial selection, so the
        // first class's sections load without user action.
        stu_class.setAdapter(adapter);


        stu_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getItemAtPosition(i);
                if (item != null) {
                    modelvalues = new ArrayList<SectionModel>();
                    ClassModel classModel = (ClassModel) item;
                    String classId = classModel.getClass_id();
                    Historyselectedclass = classModel.getClass_name();
                    try
                    {
                        // The class id is bound as a query argument rather than concatenated into
                        // the SQL.
                        Cursor C = sql.rawQuery("SELECT SectionName,SectionId FROM TableSectionMaster where ClassId =? ", new String[]{String.valueOf(classId)});
                        // With no matching rows the loop is skipped and an empty list is still
                        // given to a new adapter, which clears the previous class's sections from
                        // the grid.
                        if (C.moveToFirst())
                        {
                            do
                            {

                                sectionModel = new SectionModel();
                                // Every section starts unchecked after a class change.
                                sectionModel.setSelected(false);
                                sectionModel.setSecName(C.getString(0));
                                sectionModel.setSecId(C.getString(1));
                                modelvalues.add(sectionModel);

                            }
                            while (C.moveToNext());
                        }

                        madapter = new SectionAdapter(SectionActivity.this, modelvalues);
                        recyclerView.setAdapter(madapter);




                        // Reapplies the grid layout settings each time a new adapter is installed.
                        populateList();
                        C.close();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lstSec = new ArrayList<HashMap<String, String>>();
                // Only entries whose getSelected() is true are collected. The list starts empty
                // here and is filled through SectionAdapter.
                for (int s=0;s<SectionAdapter.selectSecOptions.size();s++)
                {
                    // A new map is made on every pass, but only maps for checked sections are
                    // added to lstSec.
                    hashSec = new HashMap<String,String>() ;
                    if(SectionAdapter.selectSecOptions.get(s).getSelected())
                    {
                        String Secname = SectionAdapter.selectSecOptions.get(s).getSecName();
                        String Secid = SectionAdapter.selectSecOptions.get(s).getSecId();
                        hashSec.put(Secid,Secname);
                        lstSec.add(hashSec);

                    }

                }

                // With nothing checked, no screen is opened and a toast asks for a selection.
                if(lstSec.size()>0)
                {
                    // "Message" is matched ignoring case, while the other types need an exact
                    // match. A type matching none of the four branches does nothing.
                    if(msgType.equalsIgnoreCase("Message"))
                    {
                        Intent intent = new Intent(SectionActivity.this, SMSSendActivity.class);
                        intent.putExtra("path",path);
                        intent.putExtra("msg_type", msgType);
                        // Passed as a Serializable extra, since both ArrayList and HashMap
                        // implement Serializable.
                        intent.putExtra("arr_section", lstSec);
                        intent.putExtra("His_selCls",Historyselectedclass);
                        startActivity(intent);
                    }
                    else if(msgType.equals("Audio"))
                    {
                        Intent intent = new Intent(SectionActivity.this, VoiceRecordActivity.class);
                        intent.putExtra("path",path);
                        intent.putExtra("msg_type", msgType);
                        intent.putExtra("arr_section", lstSec);
                        intent.putExtra("His_selCls",Historyselectedclass);
                        startActivity(intent);
                    }
                    else if(msgType.equals("Image"))
                    {
                        Intent intent = new Intent(SectionActivity.this, ActivityPhotoCapture.class);
                        intent.putExtra("path",path);
                        intent.putExtra("msg_type", msgType);
                        intent.putExtra("arr_section", lstSec);
                        intent.putExtra("His_selCls",Historyselectedclass);
                        startActivity(intent);
                    }
                    else if(msgType.equals("Pdf"))
                    {
                        Intent intent = new Intent(SectionActivity.this, ActivityPdfview.class);
                        intent.putExtra("path",path);
                        intent.putExtra("msg_type", msgType);
                        intent.putExtra("arr_section", lstSec);
                        intent.putExtra("His_selCls",Historyselectedclass);
                        startActivity(intent);
                    }


                }
                else
                    Toast.makeText(SectionActivity.this, "Please select at least one of the sections to send the message!", Toast.LENGTH_LONG).show();

            }
        });

        //set onclick for toolbar back button
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }



    /**
     * Arranges section cards two per row, keeps up to 20 off-screen item views cached, and sets
     * fixed size so content changes do not trigger a re-measure of the RecyclerView itself.
     */
    public  void populateList(){
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }
    /**
     * Spinner adapter over ClassModel rows. BaseAdapter's default getDropDownView delegates to
     * getView, so the closed spinner and its dropdown use the same single-line text view.
     */
    private class MyAdapter extends BaseAdapter implements SpinnerAdapter {
        private final List<ClassModel> data;

        public MyAdapter(List<ClassModel> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            TextView textView;
            // A recycled view can be cast straight to TextView because every view this adapter
            // creates is a TextView from simple_dropdown_item_1line.
            if (convertView != null) {
                textView = (TextView) convertView;
            } else {
                textView = (TextView) getLayoutInflater().inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            }

            // The text colour is set on every call, reused views included, so each row shows the
            // same colour.
            textView.setTextColor(getResources().getColor(R.color.menu_font_color));
            ClassModel item = data.get(i);
            textView.setText(item.getClass_name());

            return textView;
        }
    }
}
