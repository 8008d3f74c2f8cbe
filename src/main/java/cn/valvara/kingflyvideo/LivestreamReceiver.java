/*
 * Restarts the camera stream on a reconnect broadcast. When the action is
 * com.android.flypigeon.hasMsgUpdated and the err extra is "playactivityrecon", it calls
 * StartPPPPLivestream with the activity's cameraId and 10, then calls onStreamRestarted. An
 * "ERROR" value is only logged, and other values or a missing extra are ignored.
 */
package cn.valvara.kingflyvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import vstc2.nativecaller.NativeCaller;

class LivestreamReceiver extends BroadcastReceiver {
    final PlayActivity activity;

    LivestreamReceiver(PlayActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.android.flypigeon.hasMsgUpdated")) {
            String str = intent.getStringExtra("err");

            if (str != null) {
                if (str.equals("playactivityrecon")) {
                    // The restart runs only after DisconnectHandler has set isDisconnected, and 10
                    // matches the streamType that SurfaceCallback uses.
                    if (activity.isDisconnected){
                        NativeCaller.StartPPPPLivestream(activity.cameraId, 10);
                        activity.onStreamRestarted();
                    }

                } else {
                    if (str.equals("ERROR")){
                        Log.d("TAG", "异地登陆");
                    }
                 }
            }
        }
    }
}
