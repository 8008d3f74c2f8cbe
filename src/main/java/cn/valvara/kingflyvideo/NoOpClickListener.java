/*
 * Click listener holding a show activity reference; its onClick does nothing.
 */
package cn.valvara.kingflyvideo;

import android.view.View;

class NoOpClickListener implements android.view.View.OnClickListener {

	final KFShowActivity activity;

	NoOpClickListener(KFShowActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	}
}
