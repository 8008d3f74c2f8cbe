/*
 * While the video runs, posts a RecordFrameTask to its handler on each pass where playback is on
 * and the item list is non-empty.
 */
package cn.valvara.kingflyvideo;

class QueuePollThread extends Thread
{
	final KFVideo video;

	QueuePollThread(KFVideo kfVideo)
	{
		this.video = kfVideo;
	}

	public void run()
	{
		while (this.video.running)
		{
			if ((this.video.playing) && (this.video.itemList != null) && (this.video.itemList.size() > 0))
				this.video.handler.post(new RecordFrameTask(this));
			try
			{
				// The pause between passes is the video's delayMs, read again on every pass.
				Thread.sleep(this.video.delayMs);
			} catch (Exception e)
			{
			}
		}
	}
}
