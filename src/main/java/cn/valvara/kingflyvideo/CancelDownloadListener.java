/*
 * Cancel button of the download dialog: closes it and sets cancelled, which ApkDownloader checks
 * after each written chunk.
 */
package cn.valvara.kingflyvideo;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;

	CancelDownloadListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 设置退出标识
		updater.cancelled = true;
	}
}
