/*
 * Starts the live stream when the activity's surface reports its size. For the activity's own
 * surfaceHolder it sets streamType to 10 and stores the result of StartPPPPLivestream, while
 * creation and destruction do nothing.
 */
package cn.valvara.kingflyvideo;

import android.view.SurfaceHolder;

import vstc2.nativecaller.NativeCaller;

class SurfaceCallback implements SurfaceHolder.Callback {
    final PlayActivity activity;

    SurfaceCallback(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Calls for other holders are ignored, and surfaceChanged can fire more than once,
        // starting the stream again each time.
        if(holder==activity.surfaceHolder){
            activity.streamType = 10;
            activity.streamResult = NativeCaller.StartPPPPLivestream(activity.cameraId, activity.streamType);

        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}
}
