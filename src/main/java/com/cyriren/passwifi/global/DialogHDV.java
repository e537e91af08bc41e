package com.cyriren.passwifi.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogHDV {
    public interface DialogHDVCallback {
        void cancelDialog();

        void okDialog();
    }

    /** A message with a cancel and an OK button; each tells the callback. */
    public static AlertDialog showNotify(Activity activity, int message, int cancel, int ok,
                                         final DialogHDVCallback callback) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancelDialog();
                    }
                })
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.okDialog();
                    }
                })
                .show();
    }
}
