package cn.valvara.kingflyvideo;

import android.view.View;
import android.widget.Toast;

class UnsupportedClickListener2 implements android.view.View.OnClickListener
{
	final KFVideo video;

	UnsupportedClickListener2(KFVideo paramKFVideo)
	{
		this.video = paramKFVideo;
	}

	public void onClick(View paramView)
	{
		// The click does nothing besides this short message.
		Toast.makeText(this.video.getApplicationContext(), "该功能未开放", Toast.LENGTH_SHORT).show();
	}
}
