/*
 * Closes the owning activity when the attached view is clicked.
 */
package cn.valvara.kingflyvideo;

import android.view.View;

class FinishClickListener2 implements android.view.View.OnClickListener
{
	final KFShowActivity activity;

	FinishClickListener2(KFShowActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		this.activity.finish();
	}
}
