/*
 * Download button of the update prompt: closes it, starts the progress dialog and download thread
 * through showProgressDialog, then sets a fixed list of first-run flags to true in a private
 * preferences file.
 */
package cn.valvara.kingflyvideo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;

	UpdateConfirmListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		updater.showProgressDialog();
		// The flags are written once the download starts, whether or not it completes or is
		// cancelled, and commit writes them synchronously on this thread.
		SharedPreferences preferences = this.updater.activity
				.getSharedPreferences("Kingfly.valvara.cn", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFisrtIn", true);
		editor.putBoolean("main_firstin", true);
		editor.putBoolean("down_firstin", true);
		editor.putBoolean("team_firstin", true);
		editor.putBoolean("mem_firstin", true);
		editor.putBoolean("self_firstin", true);
		editor.putBoolean("group_firstin", true);
		editor.putBoolean("que_firstin", true);
		editor.putBoolean("wy_firstin", true);
		editor.putBoolean("group_firstin", true);
		editor.putBoolean("cs_firstin", true);
		editor.putBoolean("sales_firstin", true);
		editor.putBoolean("upsale_firstin", true);
		editor.commit();
	}
}
