/*
 * On click, hides the activity's edit layout and shows its scan button, the same swap
 * ToggleViewsRunnable performs after a delay.
 */
package cn.valvara.kingflyvideo;

import android.view.View;

class ToggleViewsClickListener implements android.view.View.OnClickListener
{
	final KFShowActivity activity;

	ToggleViewsClickListener(KFShowActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		this.activity.editLayout.setVisibility(View.GONE);
		this.activity.scanButton.setVisibility(View.VISIBLE);
	}
}
