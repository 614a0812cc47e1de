package com.mirevio.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirevio.Database.DBController;
import com.mirevio.R;
import com.mirevio.Utils.ToolbarUtils;
import com.mirevio.Utils.DialogUtils;
import com.mirevio.Utils.PortalService;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * What the voice, image and PDF screens do alike: show the recipients chosen on the previous
 * screen as SMSSendActivity does, and send one file to the portal's FileMsgReceiver.
 */
public abstract class MediaSendActivity extends AppCompatActivity {
    TextView txt_path;
    Button btn_Send;
    String path, msgType, Historyselectedclass;
    /**
     * Index-aligned, as in SMSSendActivity: the ids sent to the server and the names for history.
     */
    ArrayList<String> msgto = new ArrayList<>();
    ArrayList<String> historymsgto = new ArrayList<>();
    DBController controller = new DBController(this);
    /**
     * The name of the chosen file; null until something is recorded, taken or picked.
     */
    String fileName;

    /**
     * The chosen file's bytes, read when Send is tapped.
     */
    abstract byte[] readFile() throws IOException;

    /**
     * Reads in to its end and closes it.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Shows layout, which holds toolbar, path and btn_Send; nothingChosen is the toast for a Send
     * with no file.
     */
    void setUp(int layout, String title, final String nothingChosen) {
        setContentView(layout);
        setTitle(title);
        txt_path = findViewById(R.id.path);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            msgType = bundle.getString("msg_type");
            path = bundle.getString("path");
            txt_path.setText("Selected Category: " + path);
            ArrayList<HashMap<String, String>> selected = null;
            String label = null;
            if (path.equalsIgnoreCase("Class")) {
                selected = (ArrayList<HashMap<String, String>>) bundle.getSerializable("arr_class");
                label = "Selected Class: ";
            } else if (path.equalsIgnoreCase("Section")) {
                selected = (ArrayList<HashMap<String, String>>) bundle.getSerializable("arr_section");
                label = "Selected Section: ";
                Historyselectedclass = bundle.getString("His_selCls");
            }
            if (selected != null) {
                // Shown newest first, as SMSSendActivity shows them.
                String shown = "";
                for (HashMap<String, String> hash : selected) {
                    for (String key : hash.keySet()) {
                        msgto.add(key);
                        historymsgto.add(hash.get(key));
                        shown = shown.isEmpty() ? hash.get(key) : hash.get(key) + "," + shown;
                    }
                }
                txt_path.setText(label + shown);
            }
        }

        ToolbarUtils.setUpBack(this);

        btn_Send = findViewById(R.id.btn_Send);
        btn_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileName == null) {
                    DialogUtils.appToastLong(MediaSendActivity.this, nothingChosen);
                } else if (!PortalService.isConnected(MediaSendActivity.this)) {
                    DialogUtils.appToastLong(MediaSendActivity.this, "Please Check your Internet Connection");
                } else {
                    send();
                }
            }
        });
    }

    void send() {
        String file, name;
        try {
            name = URLEncoder.encode(fileName, "UTF-8");
            file = URLEncoder.encode(Base64.encodeToString(readFile(), Base64.NO_WRAP), "UTF-8");
        } catch (IOException e) {
            DialogUtils.appToastLong(this, "Please try again!!");
            return;
        }
        String finaltousers = path;
        String historyto = path;
        if (path.equalsIgnoreCase("Class") || path.equalsIgnoreCase("Section")) {
            finaltousers = TextUtils.join("~", msgto);
            historyto = TextUtils.join(",", historymsgto);
            if (path.equalsIgnoreCase("Section")) {
                historyto = Historyselectedclass + ": " + historyto;
            }
        }
        String strDate = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(Calendar.getInstance().getTime());
        // As for text, history is written when the message is sent, whatever the server answers.
        controller.InsertHistoryMaster(msgType, strDate, historyto);
        controller.close();

        String[] user = PortalService.userInfo(this);
        new SendingFile().execute(PortalService.url(this, "FileMsgReceiver"), "&MsgType=" + msgType + "&UserType=" + path
                + "&SelectedOptions=" + finaltousers + "&FileName=" + name + "&File=" + file
                + "&UserId=" + user[2] + "&SchoolId=" + user[1] + "&SchoolCode=" + user[0]);
    }

    class SendingFile extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialog(MediaSendActivity.this, "Please Wait While Sending...");
        }

        protected String doInBackground(String... args) {
            return PortalService.post(args[0], args[1]);
        }

        protected void onPostExecute(String text) {
            super.onPostExecute(text);
            DialogUtils.dismissProgressDialog();
            String AckRes;
            try {
                AckRes = new JSONArray(text).getJSONObject(0).getString("ReceiveACK");
            } catch (Exception ex) {
                DialogUtils.appToastLong(MediaSendActivity.this, "Please try again!!");
                return;
            }
            if (AckRes.equals("1")) {
                DialogUtils.appToastLong(MediaSendActivity.this, "Successfully Sent");
                startActivity(new Intent(MediaSendActivity.this, MenuActivity.class));
            } else if (AckRes.equals("0")) {
                DialogUtils.appToastLong(MediaSendActivity.this, "Please try Again");
            } else {
                DialogUtils.appToastLong(MediaSendActivity.this, "Please try again");
            }
        }
    }
}
