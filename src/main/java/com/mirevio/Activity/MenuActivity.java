package com.mirevio.Activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevio.Adapter.MenuAdapter;
import com.mirevio.Database.DBController;
import com.mirevio.Model.MenuModel;
import com.mirevio.R;
import com.mirevio.Utils.DialogUtils;
import com.mirevio.Utils.PortalService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Home screen: the six menu rows, and the toolbar's sync button that downloads the school's classes
 * and sections into the local database.
 */
public class MenuActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ImageView sync;
    DBController controller = new DBController(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.app_name);
        recyclerView = findViewById(R.id.recyclerview);
        sync = findViewById(R.id.sync);

        // MenuAdapter picks the icon and the screen by position, so this order must stay.
        ArrayList<MenuModel> menu = new ArrayList<>();
        menu.add(new MenuModel("Text Message"));
        menu.add(new MenuModel("Voice Message"));
        menu.add(new MenuModel("Image Message"));
        menu.add(new MenuModel("PDF Message"));
        menu.add(new MenuModel("History"));
        menu.add(new MenuModel("Principal Dashboard"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MenuAdapter(this, menu));

        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PortalService.isConnected(MenuActivity.this)) {
                    String[] user = PortalService.userInfo(MenuActivity.this);
                    new SyncMasters().execute(PortalService.url(MenuActivity.this, "ClassSectionMaster"),
                            "&SchoolCode=" + user[0] + "&SchoolId=" + user[1] + "&UserId=" + user[2]);
                } else {
                    DialogUtils.noInternetMessage(MenuActivity.this);
                }
            }
        });
    }

    class SyncMasters extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialog(MenuActivity.this, "Please Wait While Syncing...");
        }

        protected String doInBackground(String... args) {
            return PortalService.post(args[0], args[1]);
        }

        protected void onPostExecute(String text) {
            super.onPostExecute(text);
            DialogUtils.dismissProgressDialog();
            try {
                JSONObject reply = new JSONObject(text);
                JSONArray classes = reply.getJSONArray("Classes");
                JSONArray sections = reply.getJSONArray("Sections");
                // One transaction, so a reply that fails part way keeps the stored classes and
                // sections.
                SQLiteDatabase db = controller.getWritableDatabase();
                db.beginTransaction();
                try {
                    controller.Deletealltables(0);
                    for (int i = 0; i < classes.length(); i++) {
                        JSONObject c = classes.getJSONObject(i);
                        controller.InsertClassMaster(c.getString("ClassId"), c.getString("ClassName"));
                    }
                    for (int i = 0; i < sections.length(); i++) {
                        JSONObject s = sections.getJSONObject(i);
                        controller.InsertSectionMaster(s.getString("ClassId"), s.getString("SectionId"), s.getString("SectionName"));
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                DialogUtils.appToastLong(MenuActivity.this, classes.length() + " classes and " + sections.length() + " sections synced");
            } catch (Exception ex) {
                DialogUtils.appToastLong(MenuActivity.this, "Please try again!!");
            }
        }
    }
}
