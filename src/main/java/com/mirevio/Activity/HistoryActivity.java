package com.mirevio.Activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevio.Adapter.HistoryAdapter;
import com.mirevio.Database.DBController;
import com.mirevio.Model.HistoryModel;
import com.mirevio.R;
import com.mirevio.Utils.ToolbarUtils;

import java.util.ArrayList;

/**
 * Lists the sent messages stored in TableHistoryMaster; the toolbar's Clear empties them.
 */
public class HistoryActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    DBController controller = new DBController(this);
    ArrayList<HistoryModel> history = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ToolbarUtils.setUpBack(this);
        setTitle("History");

        Cursor cursor = controller.getReadableDatabase().rawQuery("SELECT MsgType, MsgDate, MsgTo FROM TableHistoryMaster", null);
        while (cursor.moveToNext()) {
            history.add(new HistoryModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new HistoryAdapter(this, history));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clear) {
            controller.DeleteHistorytables(0);
            history.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
