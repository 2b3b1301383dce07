/*
 * Checks whether the server offers a newer app version, prompts the user, and handles the APK
 * download and install. isUpdate compares the VersionInfo version code with the installed one and
 * caches it in latestVersionCode. showNoticeDialog then uses that cached code to tell whether the
 * APK already on disk is current, so isUpdate should run first. The prompt's positive button
 * either installs that file, or asks for storage permission, opens a progress dialog and starts
 * DownLoadService. Download events come in through sendHandler, which stores the counters and
 * posts to a Handler that redraws the progress views or closes the dialog.
 */
package com.welnodex.passanger.downloadmanager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnodex.passanger.R;
import com.welnodex.passanger.common.config.UpdateConstants;
import com.welnodex.passanger.common.helper.PermissionManger;
import com.welnodex.passanger.common.utils.DeviceUtils;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.widget.UpdateDialog;
import com.welnodex.passanger.entity.ApkInfo;
import com.welnodex.passanger.eventbus.EventBusUpdateData;
import com.welnodex.passanger.mvp.http.entity.VersionInfo;

import java.io.File;

/**
 * @description APP软件更新管理类
 * 
 */
public class UpdateManager {

	private Context context;
	/* 是否强制更新 */
	private boolean forceUpdate = false;
	/* 安装包是否已下载 */
	private boolean downloaded = false;
	/* 下载更新内容 */
	private ProgressBar progressBar;
	private TextView percentText,valueText;
	private Dialog downloadDialog;
	private View progressView;
	private UpdateDialog updateDialog;
	private VersionInfo versionInfo;

	/* 最新版本号 */
	private int latestVersionCode;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * forceUpdate becomes true only when getForceUpdate() returns 1; with a null versionInfo it
	 * stays false and the dialogs stay cancellable.
	 */
	public UpdateManager(Context context, VersionInfo versionInfo) {
		this.context = context;
		this.versionInfo = versionInfo;
		if (this.versionInfo != null) {
			forceUpdate = this.versionInfo.getForceUpdate() == 1;
		}
	}

	/**
	 * These three values are written by sendHandler just before it posts a message, and read back
	 * by progressHandler when that message runs.
	 */
	private long downloadCount;
	private long totalLength;
	private int progress;
	/**
	 * Handles two messages. Message 1 redraws the progress views; any that are still null are
	 * skipped. Message 2 closes the download dialog, so showDownloadDialog must have run first.
	 */
	private Handler progressHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			float downloadCountFloat;
			float totalLengthFloat;
			switch (msg.what) {
			case 1:
				// Converts bytes to megabytes rounded to two decimals; for example, a count of
				// 1572863 becomes 1572864 after the +1, which is 1.5 MB.
				downloadCountFloat = Math.round(((float) (downloadCount + 1)) / 1024 / 1024 * 100) / (float) 100;
				totalLengthFloat = Math.round(((float) totalLength) / 1024 / 1024 * 100) / (float) 100;
				// The bar and the label show progress + 1, so a reported 49 is drawn as 50%.
				if (progressBar != null)
					progressBar.setProgress(progress + 1);
				if (percentText != null)
					percentText.setText((progress + 1) + "%");
				if (valueText != null)
					valueText.setText(downloadCountFloat + "M / " + totalLengthFloat + "M");
				break;
			case 2:
				downloadDialog.dismiss();
				// In forced mode the user cannot dismiss the prompt, so it is shown again with the
				// install label. Setting downloaded makes the positive button install instead of
				// downloading again.
				if (forceUpdate) {// 强制更新
					downloaded = true;
					updateDialog.setRightBtnText("已下载,去安装");
					updateDialog.show();
				}
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	/**
	 * Receives a download event. The fields are copied before posting so the handler reads this
	 * event's numbers. Message types other than the two handled here still overwrite the fields
	 * but post nothing.
	 */
	public void sendHandler(EventBusUpdateData updateData) {
		LogUtil.e("onEventMainThread: updateData.getMsgType()====================" + updateData.getMsgType());
		this.progress = updateData.getProgress();
		LogUtil.e("onEventMainThread: progress====================" + this.progress);
		this.downloadCount = updateData.getCount();
		this.totalLength = updateData.getLength();
		switch (updateData.getMsgType()) {
		case "down_update":
			progressHandler.sendEmptyMessage(1);
			break;
		case "down_over":
			progressHandler.sendEmptyMessage(2);
			break;
		}
	}

	/**
	 * Returns true only when the server code is greater than the installed one (e.g. 13 vs 12). It
	 * returns false when versionInfo is null or reading the code throws.
	 */
	public boolean isUpdate() {
		int currentVersionCode = DeviceUtils.getVersionCode();
		if (versionInfo != null) {
			try {
				latestVersionCode = versionInfo.getVersionCode();
				return latestVersionCode > currentVersionCode;
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
	}

	public void showNoticeDialog(final Activity activity) {
		ApkInfo apkInfo = DeviceUtils.getApkInfo(UpdateConstants.DEST_FILE_DIR + UpdateConstants.DEST_FILE_NAME, context);
		// The cached APK counts as downloaded only if it can be read and its version code equals
		// latestVersionCode. That value is still 0 if isUpdate was never called.
		downloaded = apkInfo != null && apkInfo.getVersionCode() == latestVersionCode;
		updateDialog = new UpdateDialog(context, false);
		if (forceUpdate) {// 强制更新
			updateDialog.setCancelable(false);
			updateDialog.setHideLeftBtn(true);
		}
		updateDialog.setTitle(R.string.update_dialog_title);
		// versionInfo must be non-null here. An empty content string falls back to the default
		// update text.
		updateDialog.setMessage(TextUtils.isEmpty(versionInfo.getContent()) ? context.getString(R.string.update_dailog_content)
				: versionInfo.getContent());
		updateDialog.setLeftBtnText("以后再说");
		updateDialog.setRightBtnText(downloaded ? "已下载,去安装" : "去下载");
		updateDialog.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				if (downloaded) {
					installApk();
				} else {
					// The download starts only after the storage permission is granted, and the
					// prompt is dismissed only then.
					PermissionManger.checkPermission(activity, "", new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },new PermissionManger.HasPermissionListener() {
						@Override
						public void onHasPermission(String permission) {
							showDownloadDialog();
							dialog.dismiss();
						}
					});
				}
			}
		});
		updateDialog.show();
	}

	/**
	 * 显示软件下载对话框
	 */
	protected void showDownloadDialog() {
		// Builds the progress views into fields so progressHandler can update them.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		progressView = LayoutInflater.from(context).inflate(R.layout.dialog_progress_update, null);
		progressBar = (ProgressBar) progressView.findViewById(R.id.progress);
		percentText = (TextView) progressView.findViewById(R.id.tv_percent);
		valueText = (TextView) progressView.findViewById(R.id.tv_value);
		TextView cancelTv = (TextView) progressView.findViewById(R.id.tv_cancel);
		builder.setView(progressView);
		if (forceUpdate) {// 强制更新
			builder.setCancelable(false);
			cancelTv.setVisibility(View.GONE);
		} else {// 非强制更新
			cancelTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling closes the dialog, stops the service and deletes the partial
					// file, so the next prompt will not treat it as downloaded.
					downloadDialog.dismiss();
					DownLoadService.cancelDownload();
					File file = new File(UpdateConstants.DEST_FILE_DIR + UpdateConstants.DEST_FILE_NAME);
					if (file.exists() && file.isFile())
						file.delete();
				}
			});
		}
		downloadDialog = builder.create();
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.show();
		// The service is started after the dialog is shown and gets the download address under the
		// "file_url" extra.
		Intent downloadService = new Intent(context, DownLoadService.class);
		downloadService.putExtra("file_url", versionInfo.getLoadUrl());
		context.startService(downloadService);
	}

	/**
	 * 安装APK
	 */
	private void installApk() {
		File apkFile = new File(UpdateConstants.DEST_FILE_DIR + UpdateConstants.DEST_FILE_NAME);
		// Returns silently when the file is missing.
		if (!apkFile.exists())
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is added because the stored context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = null;
		// On API 24 and above the file is shared through a FileProvider content URI with read
		// access granted. Older versions use a plain file URI.
		if(Build.VERSION.SDK_INT >= 24){ // 判读版本是否在7.0以上
		    uri = FileProvider.getUriForFile(context, "com.welnodex.passanger.provider", apkFile);//在AndroidManifest中的android:authorities值
		    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}else{
		    uri = Uri.fromFile(apkFile);
		}
		intent.setDataAndType(uri,"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
