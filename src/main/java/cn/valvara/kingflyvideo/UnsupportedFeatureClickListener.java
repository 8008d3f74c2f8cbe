/*
 * Shows the same fixed short toast as UnsupportedClickListener2 when the attached view is clicked.
 */
package cn.valvara.kingflyvideo;

import android.view.View;
import android.widget.Toast;

class UnsupportedFeatureClickListener implements android.view.View.OnClickListener
{
	final KFVideo video;

	UnsupportedFeatureClickListener(KFVideo kfVideo)
	{
		this.video = kfVideo;
	}

	public void onClick(View view)
	{
		Toast.makeText(this.video.getApplicationContext(), "该功能未开放", Toast.LENGTH_SHORT).show();
	}
}
