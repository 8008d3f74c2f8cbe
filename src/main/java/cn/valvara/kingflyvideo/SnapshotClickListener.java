package cn.valvara.kingflyvideo;

import android.view.View;
import android.widget.Toast;

/**
 * A snapshot needs a frame already shown (frameShown), active playback and a current frame.
 * Otherwise a toast says why, or nothing happens if no frame is held.
 */
class SnapshotClickListener implements View.OnClickListener {
    final KFVideo video;

    SnapshotClickListener(KFVideo kfVideo) {
        this.video = kfVideo;
    }

    @Override
    public void onClick(View view) {
        if (video.frameShown) {
            if (video.playing) {
                if (video.currentFrame != null) {
                    video.saveScreenshot(video.currentFrame);
                    Toast.makeText(video.getApplicationContext(), "已存入文件夹中,点击列表可以查看", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(video.getApplicationContext(), "已暂停,无法截图", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(video.getApplicationContext(), "正在读取,请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
