/*
 * Static helpers for dialogs: a spinner progress dialog, an exit that jumps to the home screen and
 * ends the process, and alert dialogs whose title and buttons are chosen by a type code. The
 * button actions live in separate listener classes.
 */
package cn.valvara.kingflyvideo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DialogHelper {
	/**
	 * These type codes are private, so callers pass the raw values 1 to 4 to showAlertDialog.
	 */
	private static final int TYPE_WARNING = 1;
	private static final int TYPE_EXIT_CONFIRM = 2;
	private static final int TYPE_NETWORK_SETTINGS = 3;
	private static final int TYPE_EXTRA = 4;

	/**
	 * Returns the dialog without showing it, and the back key can dismiss it.
	 */
	public static ProgressDialog createProgressDialog(final Context context,
			final String title, final String message) {
		
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setIcon(R.drawable.icon);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		return progressDialog;
	}

	public static void goHomeAndExit(Context context) {
		Intent intent=new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Log.e("error","MAIN9");
		context.startActivity(intent);
		// Runs after startActivity, so the home screen launch is requested before the process
		// ends.
		System.exit(0);
	}

	public static void showAlertDialog(Context context, String message,
			int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		switch (type) {
		case TYPE_WARNING:
			builder.setIcon(R.drawable.icon);
			builder.setTitle("警告:");
			builder.setMessage(message);
			builder.setPositiveButton("确定", new DismissClickListener());
			break;

		case TYPE_EXIT_CONFIRM:
			builder.setIcon(R.drawable.icon);
			builder.setTitle("退出确认:");
			builder.setMessage(message);
			builder.setPositiveButton("确定", new ExitClickListener(context));

			builder.setNegativeButton("返回", new BackClickListener2());
			break;

		case TYPE_NETWORK_SETTINGS:
			builder.setIcon(R.drawable.icon);
			builder.setTitle("设置网络:");
			builder.setMessage(message);
			builder.setPositiveButton("设置网络", new NetworkSettingsClickListener(context));
			builder.setNegativeButton("取消", new CancelClickListener());
			break;

		// Type 4 and any unknown type reach show() with nothing set, which gives an empty dialog.
		case TYPE_EXTRA:

			break;
		}
		try {
			builder.create().show();
		} catch (Exception e) {
			Log.e("error","dia",e);
		}
		

		return;
	}

}
