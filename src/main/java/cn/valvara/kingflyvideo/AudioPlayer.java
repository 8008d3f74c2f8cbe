/*
 * Plays 8 kHz mono 16-bit PCM through an AudioTrack and manages one worker thread that runs
 * AudioPlaybackRunnable with access to the shared FrameQueue. startPlayback and stopPlayback both
 * lock the instance. stopPlayback clears running and then joins the worker, so it blocks until the
 * worker's run returns. initAudioTrack builds the track and starts it playing.
 */
package cn.valvara.kingflyvideo;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayer
{
  FrameQueue frameQueue = null;
  boolean running = false;
  private Thread worker = null;
  AudioTrack track = null;

  public AudioPlayer(FrameQueue frameQueue)
  {
    this.frameQueue = frameQueue;
  }

  public boolean isRunning() {
    return this.running;
  }

  /**
   * Returns true whether or not a worker was started; a second call while running keeps the
   * existing thread and starts no other.
   */
  public boolean startPlayback() {
    boolean result = false;
    synchronized (this) {
      if (!this.running) {
        this.running = true;
        this.worker = new Thread(new AudioPlaybackRunnable(this));
        this.worker.start();
      }

      result = true;
    }
    return result;
  }

  /**
   * Does nothing unless running is set and a worker exists. The join happens while holding the
   * lock, so a concurrent startPlayback waits until the worker has ended. An exception from join
   * is ignored and the worker reference is still cleared.
   */
  public void stopPlayback()
  {
    synchronized (this) {
      if ((this.running) && (this.worker != null)) {
        this.running = false;
        try {
          this.worker.join();
        }
        catch (Exception e) {
        }
        this.worker = null;
      }
    }
  }

  public boolean initAudioTrack()
  {
    boolean result = false;

    int mMinBufSize = AudioTrack.getMinBufferSize(8000, 
      AudioFormat.CHANNEL_CONFIGURATION_MONO, 
      AudioFormat.ENCODING_PCM_16BIT);

    System.out.println("--audio, mMinBufSize=" + mMinBufSize);

    // getMinBufferSize signals failure with ERROR or ERROR_BAD_VALUE, and then no track is created.
    if ((mMinBufSize == AudioTrack.ERROR_BAD_VALUE) || (mMinBufSize == AudioTrack.ERROR)) {
      result = false;
    }
    else
    {
      try
      {
        // The buffer is twice the reported minimum for the same format, so a minimum of 640 bytes
        // gives a 1280-byte track buffer.
        this.track = new AudioTrack(
          AudioManager.STREAM_MUSIC, 
          8000, 
          AudioFormat.CHANNEL_CONFIGURATION_MONO, 
          AudioFormat.ENCODING_PCM_16BIT, 
          mMinBufSize * 2, 
          AudioTrack.MODE_STREAM);
      }
      catch (IllegalArgumentException e)
      {
        e.printStackTrace();

        result = false;

        return result;
      }

      // The method reports true only after play has been called on the new stream-mode track.
      this.track.play();

      result = true;
    }

    return result;
  }
}
