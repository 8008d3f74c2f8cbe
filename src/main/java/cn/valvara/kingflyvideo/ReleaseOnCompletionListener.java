/*
 * Releases each MediaPlayer it is attached to once playback completes.
 */
package cn.valvara.kingflyvideo;

import android.media.MediaPlayer;

class ReleaseOnCompletionListener implements
		MediaPlayer.OnCompletionListener {
	public void onCompletion(MediaPlayer player) {
		player.release();
	}
}
