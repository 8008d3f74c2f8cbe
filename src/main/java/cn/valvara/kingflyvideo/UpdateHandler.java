/*
 * Runs on the handler's looper thread: MSG_PROGRESS copies downloadProgress into the bar,
 * MSG_INSTALL triggers the signature check and install, and other codes are ignored.
 */
package cn.valvara.kingflyvideo;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final AppUpdater updater;

	UpdateHandler(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AppUpdater.MSG_PROGRESS:
			updater.progressBar.setProgress(updater.downloadProgress);
			break;
		case AppUpdater.MSG_INSTALL:
			updater.installApk();
			break;
		default:
			break;
		}
	}
}
