package cn.valvara.kingflyvideo;

import android.view.View;

class FinishClickListener2 implements android.view.View.OnClickListener
{
	final KFShowActivity activity;

	FinishClickListener2(KFShowActivity paramKFShowActivity)
	{
		this.activity = paramKFShowActivity;
	}

	public void onClick(View paramView)
	{
		// Closes the owning activity; the clicked view itself is ignored.
		this.activity.finish();
	}
}
