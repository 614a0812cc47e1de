/*
 * Shows the principal's portal page for the signed-in school inside a WebView and hands some links
 * to other apps. onCreate reads the saved user record, builds the page address from its school
 * code, and installs a client that sends meeting and tel: links out of the page. The back image
 * closes the activity. MyWebViewClient creates progressDialog when a page starts, and its
 * page-finished handler and the one installed by renderWebPage both dismiss that shared field.
 */
package com.mirevio.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mirevio.R;

public class PrincipalActivity extends AppCompatActivity {
    ImageView back;
    WebView web;
    /**
     * Parts of the saved user record after splitting on "~"; index 0 holds the school code.
     */
    String[] UserInfo;
    String SchoolCode;
    private Context mContext;
    ProgressDialog progressDialog;
    ImageView sync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        back = findViewById(R.id.back);
        web = findViewById(R.id.web_view);

        // Any exception during setup is swallowed and leaves the page blank. The back listener
        // sits outside this try, so it is attached even when offline or on failure.
        try {
            if (isConnected()) {
                // The record is stored as one "~"-joined string. For "S12~34~56" the split gives
                // three parts and SchoolCode becomes "S12". A missing record reads as "", whose
                // split has one part, so the code falls back to "0".
                String preferences = getSharedPreferences("USERINFO", MODE_PRIVATE).getString("USERINFO", "");
                UserInfo = preferences.split("~");
                if (UserInfo.length >= 2) {
                    SchoolCode = UserInfo[0];
                } else {
                    SchoolCode = "0";
                }
                // The school code is appended unencoded as the schoolcode query parameter.
                String url = "https://www.school-portal.example/principalmobile/index?schoolcode=" + SchoolCode;

                web.getSettings().setJavaScriptEnabled(true);
                web.setBackgroundColor(Color.TRANSPARENT);
                web.loadUrl(url);
                web.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        // Matching uses contains, so the host text may appear anywhere in the URL,
                        // including the query string. If the named package has no handler,
                        // resolveActivity returns null and the link is dropped, because true is
                        // still returned.
                        if (url.contains("https://us04web.zoom.us") || url.contains("https://us05web.zoom.us") || url.contains("web.zoom.us")) {
                            Uri webPage = Uri.parse(url);
                            Intent myAppIntent = new Intent(Intent.ACTION_VIEW, webPage);
                            myAppIntent.setPackage("us.zoom.videomeetings");
                            if (myAppIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(myAppIntent);
                            }
                            return true;
                        } else if (url.contains("https://hangouts.google.com")) {
                            Uri webPage = Uri.parse(url);
                            Intent myAppIntent = new Intent(Intent.ACTION_VIEW, webPage);
                            myAppIntent.setPackage("com.google.android.talk");
                            if (myAppIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(myAppIntent);
                            }
                            return true;
                        } else if (url.contains("https://meet.google.com")) {
                            Uri webPage = Uri.parse(url);
                            Intent myAppIntent = new Intent(Intent.ACTION_VIEW, webPage);
                            myAppIntent.setPackage("com.google.android.apps.meetings");
                            if (myAppIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(myAppIntent);
                            }
                            return true;
                        } else if (url.startsWith("tel:")) {
                            // ACTION_DIAL only fills in the number; the user still has to place
                            // the call.
                            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                // No dialer, as on a tablet: the tap does nothing.
                            }
                            view.reload();
                            return true;
                        } else {
                            view.loadUrl(url);
                            return false;
                        }
                    }
                });

            } else {
                Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrincipalActivity.this.finish();
            }
        });
    }

    /**
     * Reports whether a package is installed: getPackageInfo throws NameNotFoundException for an
     * unknown name, and that maps to false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Render Web Page
     */
    protected void renderWebPage(String url) {
        // Replaces the installed client, so the link routing set in onCreate no longer applies
        // after this call. The try in onPageFinished absorbs the exception raised when no dialog
        // has been created yet.
        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, final int progress) {
            }
        });

        web.getSettings().setJavaScriptEnabled(true);
        // App cache files go in the app's cache directory. LOAD_DEFAULT lets HTTP cache headers
        // decide whether cached copies are used.
        web.getSettings().setAppCacheEnabled(true);
        web.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getPath());
        web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web.loadUrl(url);

    }

    /**
     * To Check Internet Connection
     */

    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Counts as online only when an active network exists and reports connected; a network
        // that is still connecting gives false.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * Shows a new "Please wait" dialog on each page start, stores it in the shared progressDialog
     * field, and dismisses it when the page finishes. Every link is loaded inside the view.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressDialog = new ProgressDialog(PrincipalActivity.this);
            progressDialog.setMessage("Please wait ...");
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The null check covers a finish event that arrives before any start has created a
            // dialog.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
