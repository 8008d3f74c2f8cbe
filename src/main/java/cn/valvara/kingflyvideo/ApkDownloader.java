/*
 * Downloads the update package from updater.apkUrl on a background thread into UPDATE_APK_PATH,
 * and reports progress and completion through updater.handler. It reads the shared cancelled flag,
 * which CancelDownloadListener sets. It writes downloadProgress before each MSG_PROGRESS, so
 * UpdateHandler reads a fresh value.
 */
package cn.valvara.kingflyvideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloader implements Runnable {
	final AppUpdater updater;

	ApkDownloader(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(updater.apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();

			File file = new File(AppUpdater.UPDATE_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}
			File ApkFile = new File(AppUpdater.UPDATE_APK_PATH);
			 // Any package left from an earlier run is removed before the new bytes are written.
			 ApkFile.delete();
			FileOutputStream fos = new FileOutputStream(ApkFile);

			int count = 0;
			byte buf[] = new byte[1024];

			do {
				int numread = is.read(buf);
				count += numread;
				// Percentage of the content length; for example, 51200 of 102400 bytes gives 50.
				updater.downloadProgress = (int) (((float) count / length) * 100);
				// 更新进度
				updater.handler.sendEmptyMessage(AppUpdater.MSG_PROGRESS);
				// A read of zero or fewer bytes ends the loop with an install request, while
				// leaving through cancelled sends none.
				if (numread <= 0) {
					// 下载完成通知安装
					updater.handler.sendEmptyMessage(AppUpdater.MSG_INSTALL);
					break;
				}
				fos.write(buf, 0, numread);
			} while (!updater.cancelled);// 点击取消就停止下载.

			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
