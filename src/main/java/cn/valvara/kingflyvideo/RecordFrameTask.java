/*
 * Shows one queued frame on KFVideo. While local recording is on, it also samples frames into
 * recordedFrames. Once more than 60 are held, it starts saving them as an mp4 in the "ltpl"
 * directory and ends recording.
 */
package cn.valvara.kingflyvideo;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

class RecordFrameTask implements Runnable {
    final QueuePollThread owner;

    RecordFrameTask(QueuePollThread pollThread) {
        this.owner = pollThread;
    }

    @Override
    public void run() {
        try {
            this.owner.video.startPlayback();
            // The oldest bitmap is read first and removed only after it is displayed. An empty
            // queue makes get(0) throw, and the outer catch then skips the whole run.
            KFVideo.snapshotBitmap = (Bitmap) this.owner.video.itemList.get(0);
            owner.video.currentFrame = KFVideo.snapshotBitmap;

            if (owner.video.localRecording) {
                // The call that triggers saving adds no frame. If creating or saving the file
                // throws, the recorder is reset and localRecording stays on.
                if (owner.video.recordedFrames.size() > 60) {
                    owner.video.recordButton.setText("录像");
                    owner.video.recorder = new RecordTask(owner.video, owner.video.recordedFrames, owner.video.handler);

                    try {
                        File dir = AppStorage.getUserDir("ltpl", owner.video.getApplicationContext());
                        File file = File.createTempFile(owner.video.timeStamp() + "_录制视频", ".mp4", dir);
                        owner.video.recorder.startSaving(file);
                        owner.video.localRecording = false;
                    } catch (Exception e) {
                        owner.video.recorder.reset();
                    }

                    if (owner.video.recordedFrames != null) {
                        owner.video.recordedFrames.clear();
                    }
                } else if (owner.video.frameSkipCount >= owner.video.frameSkipInterval) {
                    owner.video.frameSkipCount = 0;
                    owner.video.recordedFrames.add(owner.video.currentFrame);
                } else {
                    ++owner.video.frameSkipCount;
                }
            }

            // Set after the first frame is shown. The buttons wait for it.
            owner.video.frameShown = true;

            if (owner.video.progressBar.isShown()) {
                owner.video.progressBar.setVisibility(View.GONE);
            }

            owner.video.imageView.setImageBitmap(KFVideo.snapshotBitmap);
            owner.video.itemList.remove(0);
        } catch (Exception e) {
            ;
        }

    }
}
