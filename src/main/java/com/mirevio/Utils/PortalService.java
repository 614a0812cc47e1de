package com.mirevio.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * The school portal's mobile service: its address, the stored user's ids and one form POST.
 */
public class PortalService {
    /**
     * Used while SharedPreferences "USERINFO" holds no "APIURL".
     */
    public static final String DEFAULT_APIURL = "https://mobileapi.school-portal.example/Apps/Communications.asmx/";

    /**
     * The address of one service method, such as "TextMsgReceiver".
     */
    public static String url(Context context, String method) {
        return context.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getString("APIURL", DEFAULT_APIURL) + method + "?";
    }

    /**
     * SchoolCode, SchoolId and UserId from USERINFO ("SchoolCode~SchoolId~UserId"); "0" for each
     * when it does not hold all three.
     */
    public static String[] userInfo(Context context) {
        String[] userInfo = context.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getString("USERINFO", "").split("~");
        if (userInfo.length >= 3) {
            return new String[]{userInfo[0], userInfo[1], userInfo[2]};
        }
        return new String[]{"0", "0", "0"};
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Posts body as a form and returns the reply's text, or null when the request fails.
     */
    public static String post(String address, String body) {
        try {
            URLConnection conn = new URL(address).openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(body);
            wr.flush();
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }
            return sb.toString();
        } catch (Exception ex) {
            return null;
        }
    }
}
