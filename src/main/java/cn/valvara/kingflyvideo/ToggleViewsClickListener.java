package cn.valvara.kingflyvideo;

import android.view.View;

class ToggleViewsClickListener implements android.view.View.OnClickListener
{
	final KFShowActivity activity;

	ToggleViewsClickListener(KFShowActivity paramKFShowActivity)
	{
		this.activity = paramKFShowActivity;
	}

	public void onClick(View paramView)
	{
		// Same swap as ToggleViewsRunnable, but done at once on click.
		this.activity.editLayout.setVisibility(View.GONE);
		this.activity.scanButton.setVisibility(View.VISIBLE);
	}
}
