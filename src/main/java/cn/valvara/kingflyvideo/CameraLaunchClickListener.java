/*
 * Clears the stored scan result and opens the camera test screen, then schedules a view swap on
 * the activity's handler.
 */
package cn.valvara.kingflyvideo;

import android.content.Intent;
import android.view.View;

class CameraLaunchClickListener implements android.view.View.OnClickListener
{
	final KFShowActivity activity;

	CameraLaunchClickListener(KFShowActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		AppState.setScanResult(null);
		Intent intent = new Intent(this.activity.getApplicationContext(), CameraTestActivity.class);
		this.activity.startActivity(intent);
		// The swap runs one second later, after the camera screen has been started.
		this.activity.handler.postDelayed(new ToggleViewsRunnable(this), 1000L);
	}
}
