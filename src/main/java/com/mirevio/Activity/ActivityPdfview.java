package com.mirevio.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import com.mirevio.R;

import java.io.IOException;

/**
 * Picks a PDF document and sends it.
 */
public class ActivityPdfview extends MediaSendActivity {
    TextView tv_file;
    Uri pdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_pdfview, "Send PDF", "Please choose a PDF first");
        tv_file = findViewById(R.id.tv_file);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            pdf = data.getData();
            // Content providers give the display name; a file Uri has only its path.
            String name = pdf.getLastPathSegment();
            Cursor cursor = getContentResolver().query(pdf, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
                cursor.close();
            }
            fileName = name;
            tv_file.setText(name);
        }
    }

    @Override
    byte[] readFile() throws IOException {
        return readAll(getContentResolver().openInputStream(pdf));
    }
}
