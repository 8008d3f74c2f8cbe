/*
 * Shows a toast, resets the video screen's timeout counter to zero and closes the screen. It does
 * the same as TimeoutNotifier but holds the KFVideo directly.
 */
package cn.valvara.kingflyvideo;

import android.widget.Toast;

class TimeoutFinisher implements Runnable {
    final KFVideo video;

    TimeoutFinisher(KFVideo kfv) {
        this.video = kfv;
    }

    @Override
    public void run() {
        Toast.makeText(this.video.getApplicationContext(), "对方没有开启直播", Toast.LENGTH_SHORT).show();
        this.video.counter = 0;
        this.video.finish();
    }
}
