package cn.valvara.kingflyvideo;

/**
 * The player's worker: while it runs, writes the PCM of each queued frame to its AudioTrack.
 */
class AudioPlaybackRunnable implements Runnable {
	final AudioPlayer player;

	AudioPlaybackRunnable(AudioPlayer player) {
		this.player = player;
	}

	public void run() {
		while (player.running) {
			Frame frame = player.frameQueue.dequeue();
			if (frame == null) {
				try {
					Thread.sleep(10);
				} catch (Exception e) {
				}
				continue;
			}
			player.track.write(frame.data, 0, frame.data.length);
		}
	}
}
