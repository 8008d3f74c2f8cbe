/*
 * Negative button of the exit confirmation; it only closes the dialog.
 */
package cn.valvara.kingflyvideo;

import android.content.DialogInterface;

class BackClickListener2 implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

	}
}
