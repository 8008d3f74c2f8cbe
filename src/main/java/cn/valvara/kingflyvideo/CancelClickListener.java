/*
 * Closes the dialog; serves as the cancel button of the network-settings prompt.
 */
package cn.valvara.kingflyvideo;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

	}
}
