package com.jaldaza.gke.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;

import com.jaldaza.gke.R;

/**
 * Holds at most one loading dialog at a time in a static field.
 */
public class Progress {
    private static LoadingProgressDialog progressDialog = null;

    public static void showProgress(Context context , boolean cancelable , long timeOutMillis) {

        // Any dialog still open is cancelled before the new one replaces the reference.
        if( progressDialog != null ) {
            progressDialog.cancel();
        }

        progressDialog = new LoadingProgressDialog(context);
        progressDialog.setCancelable( cancelable );

        progressDialog.show();

        // A zero or negative timeout leaves the dialog open until it is cancelled explicitly. The
        // delayed cancel acts only on this dialog, and only while it is still the current one.
        if( timeOutMillis > 0 ) {
            final LoadingProgressDialog shown = progressDialog;
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    if( progressDialog == shown ) {
                        Progress.cancelProgress();
                    }
                }
            } , timeOutMillis);
        }
    }

    public static void cancelProgress() {
        if( progressDialog != null ) {
            progressDialog.cancel();
            // Dropped once cancelled, so the dialog and its activity aren't kept.
            progressDialog = null;
        }
    }

    public static class LoadingProgressDialog extends Dialog {

        public LoadingProgressDialog(Context context) {
            this(context, R.style.ProgressDialog);
        }

        private LoadingProgressDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.loading_progress);
            getWindow().getAttributes().gravity = Gravity.CENTER;
        }
    }

}
