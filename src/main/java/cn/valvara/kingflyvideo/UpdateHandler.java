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
		case 1:
			updater.progressBar.setProgress(updater.downloadProgress);
			break;
		case 2:
			updater.installApk();
			break;
		default:
			break;
		}
	}
}
