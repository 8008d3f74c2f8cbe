/*
 * Closes the video screen on click. While local recording is running, it shows a toast instead and
 * keeps the screen open.
 */
package cn.valvara.kingflyvideo;

import android.view.View;
import android.widget.Toast;

class BackClickListener implements View.OnClickListener {
    final KFVideo video;

    BackClickListener(KFVideo kfVideo) {
        video = kfVideo;
    }

    @Override
    public void onClick(View view) {
        if (video.localRecording) {
            Toast.makeText(video.getApplicationContext(), "本地录像中，请先停止再退出！", Toast.LENGTH_SHORT).show();
        } else {
            video.finish();
        }
    }
}
