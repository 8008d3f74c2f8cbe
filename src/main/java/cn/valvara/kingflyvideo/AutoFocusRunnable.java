/*
 * Starts another camera autofocus pass with the activity's callback, only while its preview is
 * active.
 */
package cn.valvara.kingflyvideo;

class AutoFocusRunnable implements Runnable {
	final CameraTestActivity activity;

	AutoFocusRunnable(CameraTestActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.previewActive) {
			activity.camera.autoFocus(activity.autoFocusCallback);
		}
	}
}
