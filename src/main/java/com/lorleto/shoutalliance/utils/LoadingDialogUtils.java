/*
 * Shows a bare spinning progress indicator as a dialog and keeps at most one in a static field, so
 * any caller can close it without a reference. The two public show methods differ only in whether
 * the back key may cancel the dialog, and both replace any dialog already showing. dismiss is
 * package-visible so that DownloadDialogUtils closes its dialog in the same guarded way.
 */
package com.lorleto.shoutalliance.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载框：同一时间只有一个，新的替换旧的。
 */
public class LoadingDialogUtils {

    private static Dialog sDialog;

    /**
     * The back key may cancel this dialog.
     */
    public static void showEmptyDialog(Activity activity) {
        show(activity, true);
    }

    /**
     * The back key cannot cancel this dialog, so only dismissDialog closes it.
     */
    public static void showForceEmptyDialog(Activity activity) {
        show(activity, false);
    }

    private static void show(Activity activity, boolean cancelable) {
        dismissDialog();
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because window features cannot be requested after the
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A transparent window background means only the spinner shows, without a dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        sDialog = dialog;
    }

    public static void dismissDialog() {
        dismiss(sDialog);
        // Cleared in every case, so a later call never touches the old dialog again.
        sDialog = null;
    }

    /**
     * 关闭对话框；为空、未显示或所属窗口已经销毁时什么也不做。
     */
    static void dismiss(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // 所属窗口已经销毁
        }
    }
}
