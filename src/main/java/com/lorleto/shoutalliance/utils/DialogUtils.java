/*
 * Static helpers that build and show AlertDialogs with setCancelable(false), so the back key and
 * taps outside do not dismiss them; the user has to press a button, whose positive label is
 * R.string.text_sure.
 */
package com.lorleto.shoutalliance.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lorleto.shoutalliance.R;

public class DialogUtils {
	private DialogUtils() {

	}

	/**
	 * Has one positive button with a null listener, so pressing it only dismisses the dialog.
	 */
	public static void defaultStandardDialog(Context context, String title,
			String message) {
		new AlertDialog.Builder(context).setTitle(title).setCancelable(false)
				.setMessage(message)
				.setPositiveButton(R.string.text_sure, null).create().show();
	}

	/**
	 * Adds a cancel button that only dismisses. positiveListener runs only on the positive button.
	 */
	public static void defaultStandardDialog(Context context, String title,
			String message, DialogInterface.OnClickListener positiveListener) {
		new AlertDialog.Builder(context).setTitle(title).setCancelable(false)
				.setMessage(message)
				.setPositiveButton(R.string.text_sure, positiveListener)
				.setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * Has a single button and cannot be cancelled, so the user can only leave by pressing it,
	 * which runs positiveListener.
	 */
	public static void defaultForceDialog(Context context, String title,
			String message, DialogInterface.OnClickListener positiveListener) {
		new AlertDialog.Builder(context).setTitle(title).setCancelable(false)
				.setMessage(message)
				.setPositiveButton(R.string.text_sure, positiveListener)
				.create().show();
	}

}
