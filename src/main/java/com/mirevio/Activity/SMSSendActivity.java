/*
 * Lets a user type a text message for a chosen recipient group and submits it to the school
 * portal. onCreate reads the group from intent extras: for "Class" or "Section" it is a list of
 * id-to-name maps, and for any other path it is the path string itself. Pressing Send cleans the
 * text, loads school and user ids from saved preferences, joins the recipient ids, and writes a
 * history row through DBController. It then runs SendingMsg, which posts the form off the main
 * thread and reports the server's acknowledgement.
 */
package com.mirevio.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mirevio.Database.DBController;
import com.mirevio.R;
import com.mirevio.Utils.PortalService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMSSendActivity extends AppCompatActivity {
    TextView txt_path;
    EditText txtmsg;
    String path, Msg, class_sel, display_label, finaltousers, historyto;
    Button btn_Send;
    /**
     * Each map pairs a recipient id (key) with its display name (value).
     */
    ArrayList<HashMap<String, String>> selectedClassList;
    HashMap<String, String> selectedHash;
    String msgType;
    String Historyselectedclass;
    /**
     * msgto and historymsgto are filled together, so index j in one matches index j in the other.
     */
    ArrayList<String> msgto = new ArrayList<String>();
    ArrayList<String> historymsgto = new ArrayList<String>();

    DBController controller = new DBController(this);
    Calendar calendar;
    SimpleDateFormat sdf;

    String SchoolCode, SchoolId, UserId;

    String[] UserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smssend);
        setTitle("Send Message");
        setTitleColor(getResources().getColor(R.color.black));
        txtmsg = findViewById(R.id.editText);
        btn_Send = findViewById(R.id.btn_Send);
        txt_path = findViewById(R.id.path);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // msg_type and path are read here. path also decides which serialized list holds the
        // selection.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            msgType = bundle.getString("msg_type");
            path = bundle.getString("path");
            txt_path.setText("Selected Category: " + path);

            if (path.equalsIgnoreCase("Class")) {
                selectedClassList = (ArrayList<HashMap<String, String>>) bundle.getSerializable("arr_class");
                display_label = "Selected Class:";
            } else if (path.equalsIgnoreCase("Section")) {
                selectedClassList = (ArrayList<HashMap<String, String>>) bundle.getSerializable("arr_section");
                display_label = "Selected Section:";
                // Name of the parent class, used as a prefix on the history label for sections.
                Historyselectedclass = bundle.getString("His_selCls");
            }
        }

        if (path.equalsIgnoreCase("Class") || path.equalsIgnoreCase("Section")) {
            for (int i = 0; i < selectedClassList.size(); i++) {
                selectedHash = selectedClassList.get(i);

                // Keys come in HashMap iteration order, which is not sorted.
                for (String key : selectedHash.keySet()) {
                    msgto.add(key);
                    historymsgto.add(selectedHash.get(key));
                    // Each name is prepended to class_sel, which starts as null. With names A then
                    // B it becomes "A,null", then "B,A,null", and the replace below leaves "B,A".
                    class_sel = selectedHash.get(key) + "," + class_sel;
                }
            }
            class_sel = class_sel.replace(",null", "");
            txt_path.setText(display_label + " " + class_sel);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        btn_Send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Strips these characters from the text; the rest is URL-encoded in the request
                // body.
                if (txtmsg.getText().length() >= 1) {
                    Msg = txtmsg.getText().toString();
                    Msg = Msg.replace("`", "");
                    Msg = Msg.replace("&", "");
                    Msg = Msg.replace("}", "");
                    Msg = Msg.replace("{", "");
                    Msg = Msg.replace("'", "");

                    if (isConnected()) {
                        try {
                            // Uses the same "~"-joined record as the login data: parts 0, 1 and 2
                            // are school code, school id and user id. With fewer than three parts,
                            // "0" is sent for all three.
                            String preferences = getSharedPreferences("USERINFO", MODE_PRIVATE).getString("USERINFO", "");
                            UserInfo = preferences.split("~");
                            if (UserInfo.length >= 3) {
                                SchoolCode = UserInfo[0];
                                SchoolId = UserInfo[1];
                                UserId = UserInfo[2];
                            } else {
                                SchoolCode = "0";
                                SchoolId = "0";
                                UserId = "0";
                            }
                        } catch (Exception e) {

                        }

                        if (path.equalsIgnoreCase("Class") || path.equalsIgnoreCase("Section")) {
                            finaltousers = null;
                            historyto = null;
                            for (int j = 0; j < msgto.size(); j++) {
                                String msgtoClass = msgto.get(j);
                                // finaltousers and historyto start as null on each Send, so the
                                // first append gives "null~id1" or "null,name1". The replaces
                                // below strip that prefix.
                                finaltousers = finaltousers + "~" + msgtoClass;
                                historyto = historyto + "," + historymsgto.get(j);
                            }
                            // For ids 5 and 7 with names A and B, this yields "5~7" and "A,B". A
                            // section picked under class 10 is logged as "10: A,B".
                            finaltousers = finaltousers.replace("null~", "");
                            historyto = historyto.replace("null,", "");
                            if (path.equalsIgnoreCase("Section")) {
                                historyto = Historyselectedclass + ": " + historyto;
                            }
                        } else {
                            // Other paths are sent and logged as the category name alone.
                            finaltousers = path;
                            historyto = path;
                        }

                        // The history row is stored before the request, so it exists whether or
                        // not the server accepts the message. The time uses day-month-year with a
                        // 24-hour clock.
                        calendar = Calendar.getInstance();
                        sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        String strDate = sdf.format(calendar.getTime());
                        controller.InsertHistoryMaster("Text", strDate, historyto);
                        controller.close();

                        // The argument order must match the args indices read in doInBackground.
                        new SendingMsg().execute(new String[]{msgType, path, finaltousers, Msg, UserId, SchoolId, SchoolCode});

                    } else {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Something's not quite right Please enter at least one line Text.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // To Check Internet Connection
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * Posts the message form and returns the raw response text, or the exception's message when
     * the request fails.
     */
    class SendingMsg extends AsyncTask<String, String, String> {
        ProgressDialog pd;

        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(SMSSendActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            // The dialog is not cancelable, so the user cannot dismiss it while the request runs;
            // onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.setMessage("Please Wait While Sending...");
            pd.show();
        }

        protected String doInBackground(String... args) {
            BufferedReader reader = null;
            String text = "";

            try {
                URL url = new URL(PortalService.url(SMSSendActivity.this, "TextMsgReceiver"));
                URLConnection conn = url.openConnection();
                // setDoOutput makes an HTTP connection send the body as a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                // Only the message text is URL-encoded. The ids and the recipient list go in as
                // they are, for example SelectedOptions=5~7.
                wr.write("&MsgType=" + args[0] + "&UserType=" +
                        args[1] + "&SelectedOptions=" + args[2] + "&Msg=" + URLEncoder.encode(args[3], "UTF-8") +
                        "&UserId=" + args[4] + "&SchoolId=" + args[5] +
                        "&SchoolCode=" + args[6]);
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    sb.append(line); // Append all the lines
                }

                text = sb.toString();

            } catch (Exception ex) {
                // A failed request returns its exception message instead. onPostExecute treats
                // this as a failure: null or empty text hits the first check, and any other text
                // fails JSON parsing.
                text = ex.getMessage();
            } finally {
                try {
                    // reader is still null when the connection fails before reading. The close
                    // then throws, and that exception is ignored here.
                    reader.close();
                } catch (Exception ex) {
                }
            }

            return text;
        }

        protected void onPostExecute(String text) {
            super.onPostExecute(text);
            try {
                pd.dismiss();
                // The null case covers an exception whose message was null.
                if (text == null || text.length() <= 0) {
                    Toast.makeText(getApplicationContext(), "Please try again!!", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception ex) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Please try again!!", Toast.LENGTH_LONG).show();
                return;
            }
            try {

                // A successful reply is a JSON array whose first object has ReceiveACK. "1" means
                // the message was accepted and "0" means it was refused. Text that is not JSON,
                // such as the message of a failed connection, ends up in the catch.
                JSONArray jsonArray = new JSONArray(text);
                JSONObject jsb = jsonArray.getJSONObject(0);

                String AckRes = jsb.getString("ReceiveACK");

                if (AckRes.equals("1")) {
                    Toast.makeText(getApplicationContext(), "Successfully Sent", Toast.LENGTH_LONG).show();
                    txtmsg.setText("");

                    // Opens MenuActivity without finishing this screen, so it stays on the back
                    // stack.
                    startActivity(new Intent(SMSSendActivity.this, MenuActivity.class));
                } else if (AckRes.equals("0")) {
                    Toast.makeText(getApplicationContext(), "Please try Again", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "Please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

}
