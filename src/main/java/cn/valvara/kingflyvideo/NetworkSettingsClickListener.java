/*
 * Button of the network alert that opens the system wireless settings screen. The screen is
 * started from the context given at construction, which is the one showAlertDialog received.
 */
package cn.valvara.kingflyvideo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NetworkSettingsClickListener implements DialogInterface.OnClickListener {

	private final Context context;

	NetworkSettingsClickListener(final Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		context.startActivity(new Intent(
				Settings.ACTION_WIRELESS_SETTINGS));

	}
}
