package cn.valvara.kingflyvideo;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm button of the exit alert: sends the user home and ends the process through
 * DialogHelper.goHomeAndExit.
 */
class ExitClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	ExitClickListener(final Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		DialogHelper.goHomeAndExit(context);

	}
}
