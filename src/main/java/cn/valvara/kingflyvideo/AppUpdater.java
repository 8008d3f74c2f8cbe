/*
 * Drives the in-app update. checkForUpdate shows a confirm dialog, and its download button leads
 * to showProgressDialog, which starts an ApkDownloader thread. That thread shares apkUrl,
 * downloadProgress and cancelled with this object and posts to handler. UpdateHandler then moves
 * the progress bar and finally calls installApk. installApk launches the installer only when the
 * package is signed like the running app; otherwise it deletes the file.
 */
package cn.valvara.kingflyvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.util.Arrays;

public class AppUpdater {

	static final String UPDATE_DIR = "/sdcard/KingFlyVideo/update/";
	static final String UPDATE_APK_PATH = "/sdcard/KingFlyVideo/update/KingFlyVideo.apk";
	static final int MSG_PROGRESS = 1;
	static final int MSG_INSTALL = 2;

	private String updateMessage = "有最新的软件包哦，快下载吧~";
	String apkUrl = "http://www.update.example/download/KingFlyVideo.apk";
	Activity activity;
	int downloadProgress;
	ProgressBar progressBar;

	boolean cancelled = false;

	private Dialog updateDialog;
	private Dialog progressDialog;
	private Context context;
	/**
	 * Bound to the constructing thread's looper, so the updater must be built on a thread that has
	 * one for the download thread's messages to reach the UI.
	 */
	Handler handler = new UpdateHandler(this);
	private Thread downloadThread;

	private Runnable downloadTask = new ApkDownloader(this);

	public AppUpdater(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	private void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMessage);
		builder.setPositiveButton("下载", new UpdateConfirmListener(this));
		builder.setNegativeButton("以后再说", new LaterClickListener(this));
		updateDialog = builder.create();
		// A failure to show the dialog is swallowed, so the prompt simply does not appear.
		try {
			updateDialog.show();
		} catch (Exception e) {

		}
	}

	final void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("软件版本更新");

		View layout = LayoutInflater.from(context).inflate(R.layout.progresss,
				null);

		progressBar = (ProgressBar) layout.findViewById(R.id.progress);
		builder.setView(layout);
		builder.setNegativeButton("取消", new CancelDownloadListener(this));
		progressDialog = builder.create();

		progressDialog.show();
		// The download starts only after progressBar is assigned, so UpdateHandler never finds it
		// unset.
		startDownload();
	}

	private void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	final void installApk() {
		File apkfile = new File(UPDATE_APK_PATH);
		if (apkfile.exists()) {
			if (!hasSameSignature(apkfile)) {
				apkfile.delete();
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
	}

	public void checkForUpdate() {
		showUpdateDialog();
	}

	/**
	 * Returns true only when the archive's signature array equals the installed app's element by
	 * element, in order. An unreadable archive, an empty or missing signature list, or an unknown
	 * package name all give false.
	 */
	private boolean hasSameSignature(File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
