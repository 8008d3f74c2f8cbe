/*
 * Clears the stored scan result and opens the camera test screen; unlike
 * CameraLaunchClickListener, it leaves the activity's views unchanged afterwards.
 */
package cn.valvara.kingflyvideo;

import android.content.Intent;
import android.view.View;

class StartCameraClickListener implements android.view.View.OnClickListener
{
	final KFShowActivity activity;

	StartCameraClickListener(KFShowActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		AppState.setScanResult(null);
		Intent intent = new Intent(this.activity.getApplicationContext(), CameraTestActivity.class);
		this.activity.startActivity(intent);
	}
}
