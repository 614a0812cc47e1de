package com.mirevio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevio.Adapter.ClassAdapter;
import com.mirevio.Model.ClassModel;
import com.mirevio.R;
import com.mirevio.Utils.ToolbarUtils;
import com.mirevio.Utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the stored classes as checkable rows and passes the checked ones to the screen chosen by
 * msg_type.
 */
public class ClassActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Button btn_Send;
    String msgType, path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        msgType = getIntent().getStringExtra("msg_type");
        path = getIntent().getStringExtra("path");
        ToolbarUtils.setUpBack(this);
        setTitle("Class List");

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ClassAdapter(this, MainActivity.loadClasses(this)));

        btn_Send = findViewById(R.id.btn_Send);
        btn_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One map ClassId→ClassName per checked class, as SMSSendActivity reads "arr_class".
                ArrayList<HashMap<String, String>> lstClass = new ArrayList<>();
                for (ClassModel classModel : ClassAdapter.selectOptions) {
                    if (classModel.getSelected()) {
                        HashMap<String, String> hashClass = new HashMap<>();
                        hashClass.put(classModel.getClass_id(), classModel.getClass_name());
                        lstClass.add(hashClass);
                    }
                }
                if (lstClass.isEmpty()) {
                    DialogUtils.appToastLong(ClassActivity.this, "Please select at least one of the classes to send the message!");
                    return;
                }
                Class<?> next = null;
                if (msgType.equalsIgnoreCase("Message")) {
                    next = SMSSendActivity.class;
                } else if (msgType.equals("Audio")) {
                    next = VoiceRecordActivity.class;
                } else if (msgType.equals("Image")) {
                    next = ActivityPhotoCapture.class;
                } else if (msgType.equals("Pdf")) {
                    next = ActivityPdfview.class;
                }
                if (next != null) {
                    Intent intent = new Intent(ClassActivity.this, next);
                    intent.putExtra("path", path);
                    intent.putExtra("msg_type", msgType);
                    intent.putExtra("arr_class", lstClass);
                    startActivity(intent);
                }
            }
        });
    }
}
