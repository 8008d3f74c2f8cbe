/*
 * After each autofocus attempt, successful or not, schedules the activity's scan task one second
 * later.
 */
package cn.valvara.kingflyvideo;

import android.hardware.Camera;

class FocusCallback implements Camera.AutoFocusCallback {
	final CameraTestActivity activity;

	FocusCallback(CameraTestActivity activity) {
		this.activity = activity;
	}

	public void onAutoFocus(boolean success, Camera camera) {
		activity.handler.postDelayed(activity.scanTask, 1000);
	}
}
