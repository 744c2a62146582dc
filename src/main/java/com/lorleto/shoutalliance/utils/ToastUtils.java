/*
 * Shows toasts through the application context. showTextToast reuses one cached Toast and only
 * changes its text, while showLongToast and showShortToast create a new Toast on every call.
 */
package com.lorleto.shoutalliance.utils;

import android.widget.Toast;

import com.lorleto.shoutalliance.application.MainApplication;

public class ToastUtils {
    /**
     * Created by the first showTextToast and kept for every later call.
     */
    private static Toast toast = null;
    private ToastUtils(){}
    public static void showTextToast(CharSequence msg){
        if(toast == null){
            toast = Toast.makeText(MainApplication.getInstance().getApplicationContext(),
                    msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Show toast in a long time
     *
     * @param msg
     */
    public static void showLongToast(String msg) {
        Toast.makeText(MainApplication.getInstance().getApplicationContext(), msg,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Show toast in a short time
     *
     * @param msg
     */
    public static void showShortToast(String msg) {
        Toast.makeText(MainApplication.getInstance().getApplicationContext(), msg,
                Toast.LENGTH_SHORT).show();
    }


}
