/*
 * The "later" button of the update prompt closes the dialog only; the updater it holds is never
 * used.
 */
package cn.valvara.kingflyvideo;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;

	LaterClickListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
