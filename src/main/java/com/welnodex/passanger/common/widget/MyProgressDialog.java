/*
 * Static helpers for two separate, process-wide dialogs. One is a platform ProgressDialog with a
 * message, used by show and cancle. The other is a styled Dialog inflated from dialog_progress,
 * used by showProgressDialog and dismissProgressDialog. Each show replaces the previous dialog of
 * its own kind, and the dismiss methods act only while that dialog is showing.
 */
package com.welnodex.passanger.common.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnodex.passanger.R;

public class MyProgressDialog {
	/**
	 * Static fields hold one dialog of each kind; a new show dismisses the old ProgressDialog
	 * before replacing the reference.
	 */
	private static ProgressDialog progressDialog;
	private static Dialog loadingDialog;

	/**
	 * isShow sets whether the back key can cancel the dialog. Touching outside never cancels it.
	 */
	public static void show(final Context mContext, boolean isShow,
			String content) {
		// Any exception while creating or showing the dialog is printed and swallowed.
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(isShow);
			progressDialog.setMessage(content);
			progressDialog.show();

			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							progressDialog.cancel();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses cancel rather than dismiss, so the dialog's cancel listener runs.
	 */
	public static void cancle() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
	
	public static void showProgressDialog(Context context, String content) {
		// The previous loading dialog is dismissed first, because its reference is overwritten on
		// the next line.
		dismissProgressDialog();
		loadingDialog = new Dialog(context, R.style.DialogProgress);
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_progress,
				null);
		TextView textView = (TextView) v.findViewById(R.id.tv_content);
		// With null or empty content the text view is hidden, leaving only the progress layout.
		if (!TextUtils.isEmpty(content)) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(content);
		} else {
			textView.setVisibility(View.GONE);
		}
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		loadingDialog.setContentView(v, params);
		loadingDialog.setCanceledOnTouchOutside(false);

		// The dialog was just created, so this check always passes.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public static void dismissProgressDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
