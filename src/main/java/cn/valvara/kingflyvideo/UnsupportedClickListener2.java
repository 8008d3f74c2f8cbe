/*
 * Click handler that shows a short fixed toast using the video's application context.
 */
package cn.valvara.kingflyvideo;

import android.view.View;
import android.widget.Toast;

class UnsupportedClickListener2 implements android.view.View.OnClickListener
{
	final KFVideo video;

	UnsupportedClickListener2(KFVideo kfVideo)
	{
		this.video = kfVideo;
	}

	public void onClick(View view)
	{
		// The click does nothing besides this short message.
		Toast.makeText(this.video.getApplicationContext(), "该功能未开放", Toast.LENGTH_SHORT).show();
	}
}
