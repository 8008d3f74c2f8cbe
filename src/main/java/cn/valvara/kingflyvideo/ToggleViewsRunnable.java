/*
 * Runnable that CameraLaunchClickListener posts to swap views, reaching the activity through the
 * listener's field rather than holding it directly.
 */
package cn.valvara.kingflyvideo;

import android.view.View;

class ToggleViewsRunnable implements Runnable
{
	final CameraLaunchClickListener owner;

	ToggleViewsRunnable(CameraLaunchClickListener listener)
	{
		this.owner = listener;
	}

	public void run()
	{
		// Hide editing, show scanning.
		this.owner.activity.editLayout.setVisibility(View.GONE);
		this.owner.activity.scanButton.setVisibility(View.VISIBLE);
	}
}
