/*
 * Keeps one horizontal download progress dialog in a static field, so any caller can update or
 * close it without holding a reference. showDialog closes any earlier dialog first. setProgress
 * and dismissDialog do nothing once the dialog is gone.
 */
package com.lorleto.shoutalliance.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.lorleto.shoutalliance.R;

/**
 * 下载进度框：同一时间只有一个。
 */
public class DownloadDialogUtils {

    private static ProgressDialog sDialog;

    public static void showDialog(Activity activity, DialogInterface.OnClickListener cancelListener) {
        // Closes and forgets any earlier dialog, so only one exists at a time.
        dismissDialog();
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载…");
        // Progress is a percentage from 0 to 100.
        dialog.setMax(100);
        // The back key cannot cancel the dialog, so only the cancel button ends it early.
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel), cancelListener);
        dialog.show();
        sDialog = dialog;
    }

    public static void setProgress(int progress) {
        if (sDialog != null) {
            sDialog.setProgress(progress);
        }
    }

    public static void dismissDialog() {
        // Delegates to LoadingDialogUtils.dismiss, which ignores a null dialog or one that is not
        // showing.
        LoadingDialogUtils.dismiss(sDialog);
        sDialog = null;
    }
}
