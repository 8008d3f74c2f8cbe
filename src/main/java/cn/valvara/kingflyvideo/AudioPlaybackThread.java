package cn.valvara.kingflyvideo;

import android.media.MediaPlayer;
import android.os.Environment;

class AudioPlaybackThread extends Thread
{
	final KFVideo video;

	AudioPlaybackThread(KFVideo paramKFVideo)
	{
		this.video = paramKFVideo;
	}

	/**
	 * Plays the cache head while playing and recording; otherwise checks again once a second.
	 */
	public void run()
	{
		while (this.video.running)
		{
			if (this.video.playing)
			{
				if (this.video.recording)
				{
					try
					{
						if ((this.video.itemCache != null) && (this.video.itemCache.size() > 0))
						{
							byte[] arrayOfByte = (byte[]) this.video.itemCache.get(0);
							this.video.saveMp3(arrayOfByte);
							MediaPlayer localMediaPlayer = new MediaPlayer();
							String str = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KFV/" + "1.mp3";
							localMediaPlayer.setDataSource(str);
							// each clip's player is released once the clip has played
							localMediaPlayer.setOnCompletionListener(new ReleaseOnCompletionListener());
							localMediaPlayer.prepare();
							// Duration is in milliseconds.
							int i = localMediaPlayer.getDuration();
							localMediaPlayer.start();
							// Removed only after start() succeeds, so a failure above leaves the
							// head queued for retry.
							this.video.itemCache.remove(0);
							// wake slightly before a longer clip ends so the next one follows closely
							if (i > 500)
							{
								// For example, a 3000 ms clip sleeps 2800 ms.
								Thread.sleep(i - 200);
								continue;
							}
							Thread.sleep(i);
						}
						continue;
					} catch (Exception localException)
					{
						continue;
					}
				}
				try
				{
					Thread.sleep(1000L);
					continue;
				} catch (Exception localException)
				{
					continue;
				}
			}
			try
			{
				Thread.sleep(1000L);
			} catch (Exception localException1)
			{
			}
		}
	}
}
