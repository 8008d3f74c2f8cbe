package cn.valvara.kingflyvideo;

import android.view.View;
import android.widget.Toast;

/**
 * Toggles sound through the soundOn flag. CameraPollThread queues audio only while it is set,
 * and turning it off drops the queued audio.
 */
class MuteClickListener implements View.OnClickListener {
    final KFVideo video;

    MuteClickListener(KFVideo kfVideo) {
        this.video = kfVideo;
    }

    @Override
    public void onClick(View view) {
        if (video.frameShown) {
            if (video.soundOn) {
                video.soundOn = false;
                video.playButton.setText("放音");
                if (video.itemCache.size() > 0) {
                    video.itemCache.clear();
                }
            } else {
                video.playButton.setText("静音");
                video.soundOn = true;
            }
        } else {
            Toast.makeText(video.getApplicationContext(), "正在读取,请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
