package cn.valvara.kingflyvideo;

import android.media.MediaPlayer;
import android.os.Environment;

class AudioPlaybackThread extends Thread
{
	final KFVideo video;

	AudioPlaybackThread(KFVideo kfVideo)
	{
		this.video = kfVideo;
	}

	/**
	 * Plays the cache head while playing with sound on; otherwise checks again once a second.
	 */
	public void run()
	{
		while (this.video.running)
		{
			if (this.video.playing)
			{
				if (this.video.soundOn)
				{
					try
					{
						if ((this.video.itemCache != null) && (this.video.itemCache.size() > 0))
						{
							byte[] clip = (byte[]) this.video.itemCache.get(0);
							this.video.saveMp3(clip);
							MediaPlayer player = new MediaPlayer();
							String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KFV/" + "1.mp3";
							player.setDataSource(path);
							// each clip's player is released once the clip has played
							player.setOnCompletionListener(new ReleaseOnCompletionListener());
							player.prepare();
							// Duration is in milliseconds.
							int duration = player.getDuration();
							player.start();
							// Removed only after start() succeeds, so a failure above leaves the
							// head queued for retry.
							this.video.itemCache.remove(0);
							// wake slightly before a longer clip ends so the next one follows closely
							if (duration > 500)
							{
								// For example, a 3000 ms clip sleeps 2800 ms.
								Thread.sleep(duration - 200);
								continue;
							}
							Thread.sleep(duration);
						}
						continue;
					} catch (Exception e)
					{
						continue;
					}
				}
				try
				{
					Thread.sleep(1000L);
					continue;
				} catch (Exception e)
				{
					continue;
				}
			}
			try
			{
				Thread.sleep(1000L);
			} catch (Exception e)
			{
			}
		}
	}
}
