package cn.valvara.kingflyvideo;

class ToggleViewsRunnable implements Runnable
{
	final CameraLaunchClickListener owner;

	ToggleViewsRunnable(CameraLaunchClickListener paramCameraLaunchClickListener)
	{
		this.owner = paramCameraLaunchClickListener;
	}

	public void run()
	{
		// 8 is View.GONE and 0 is View.VISIBLE: hide editing, show scanning.
		this.owner.activity.editLayout.setVisibility(8);
		this.owner.activity.scanButton.setVisibility(0);
	}
}
