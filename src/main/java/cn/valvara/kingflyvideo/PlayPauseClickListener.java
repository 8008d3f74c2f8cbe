/*
 * Toggles video.playing once the first frame is shown, and otherwise shows a toast.
 * CameraPollThread queues frames only while playing, and pausing clears the queue, so resuming
 * starts with an empty backlog.
 */
package cn.valvara.kingflyvideo;

import android.view.View;
import android.widget.Toast;

class PlayPauseClickListener implements View.OnClickListener {
    final KFVideo video;

    PlayPauseClickListener(KFVideo kfVideo) {
        this.video = kfVideo;
    }

    @Override
    public void onClick(View view) {
        if (video.frameShown) {
            if (video.playing) {
                video.pauseButton.setText("播放");
                video.playing = false;
                if (video.itemList != null && video.itemList.size() > 0) {
                    video.itemList.clear();
                }
            } else {
                video.pauseButton.setText("暂停");
                video.playing = true;
            }
        } else {
            Toast.makeText(video.getApplicationContext(), "正在读取,请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
