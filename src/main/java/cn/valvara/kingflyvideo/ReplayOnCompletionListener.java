/*
 * When playback ends, seeks the player back to its start without restarting it, so it can be
 * played again.
 */
package cn.valvara.kingflyvideo;

import android.media.MediaPlayer;

class ReplayOnCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final CameraTestActivity activity;

	ReplayOnCompletionListener(CameraTestActivity activity) {
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
