/*
 * Static helpers that show feedback from an Activity or Context: alert dialogs, toasts, snackbars,
 * a blocking progress dialog, and callbacks run after a delay on a Handler. Two static fields
 * carry state between calls. mProgressDialog holds the latest progress dialog so that
 * dismissProgressDialog can close it, and onClickListener holds the listener from the latest
 * appDialogWithCallBack call, which is read when a button is tapped. Each showProgressDialog
 * should be paired with a dismissProgressDialog before the next show.
 */
package com.mirevio.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.mirevio.R;

public class DialogUtils {
    /**
     * Refers only to the most recently shown progress dialog. An earlier dialog that is still
     * showing can no longer be reached through this field.
     */
    private static ProgressDialog mProgressDialog;
    /**
     * Replaced by each appDialogWithCallBack call and read only at click time. If a second dialog
     * is built before the first is answered, both dialogs call the second listener.
     */
    private static OnClickListener onClickListener;

    public static void appDialog(Activity activity, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        // The handler is empty, but the dialog still closes, because AlertDialog buttons dismiss
        // the dialog by default.
        builder.setPositiveButton("Ok",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }
    public static void appDialogWithCallBack(Activity activity, String title, String msg, OnClickListener clickListener) {
        onClickListener = clickListener;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Logout calls onOk, and AlertDialog's default button behaviour then closes the dialog.
        builder.setPositiveButton("Logout",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onClickListener.onOk();
                    }
                });
        builder.setNegativeButton("Cancel",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // onCancel runs before the dismiss call.
                        onClickListener.onCancel();
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    public static void appToast(Context context, String msg) {
        int toastDuration = Toast.LENGTH_SHORT;
        Toast.makeText(context, msg, toastDuration).show();
    }

    public static void appToastLong(Activity activity, String msg) {
        int toastDuration = Toast.LENGTH_LONG;
        Toast.makeText(activity, msg, toastDuration).show();
    }

    public static void showProgressDialog(Context context, String message) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(message);
        // Not cancelable, so the back button cannot close it; it stays up until
        // dismissProgressDialog is called.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        // The null check covers a call made before any dialog was shown. The isShowing check skips
        // a dialog that is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.cancel();
    }

    public static void noInternetMessage(Activity activity) {
        // API 21 and above gets a snackbar on the accent colour, anchored to the activity's
        // content root. Older versions get a short toast with the same text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
            snackbar.show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public static void appSnackbar(Activity activity, String message) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
        snackbar.show();
    }

    /**
     * new Handler() attaches to the calling thread's Looper, so the caller must be on a Looper
     * thread such as the main thread. The delay is an int product, so sec = 3 posts after 3000 ms,
     * and sec = 0 runs the callback on the next pass of the loop.
     */
    public static void delay(int sec, DelayCallback delayCallback) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                delayCallback.afterDelay();
            }
        }, sec * 1000); // afterDelay will be executed after (sec*1000) milliseconds.
    }

    public interface DelayCallback {
        void afterDelay();
    }

    /**
     * Implemented by callers of appDialogWithCallBack. onOk answers the Logout button and onCancel
     * answers the Cancel button.
     */
    public interface OnClickListener {
        void onOk();

        void onCancel();
    }
}
