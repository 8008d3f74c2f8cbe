/*
 * CameraPollThread posts this to KFVideo.handler after repeated "timeout" replies. It shows a
 * toast, resets the poller's counter to zero and finishes the video screen.
 */
package cn.valvara.kingflyvideo;

import android.widget.Toast;

class TimeoutNotifier implements Runnable {
    final CameraPollThread poller;

    TimeoutNotifier(CameraPollThread kfvPoller) {
        this.poller = kfvPoller;
    }

    @Override
    public void run() {
        Toast.makeText(this.poller.video.getApplicationContext(), "对方没有开启直播", Toast.LENGTH_SHORT).show();
        this.poller.video.counter = 0;
        this.poller.video.finish();
    }
}
