package cn.valvara.kingflyvideo;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * Only message 1004, which DropReceiver sends, is handled. It sets isDisconnected, which
 * LivestreamReceiver needs before it will restart the stream, and it shows a short toast.
 */
class DisconnectHandler extends Handler {
    final PlayActivity activity;

    DisconnectHandler(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1004) {
            Log.d("tag", "断线了");
            activity.isDisconnected = true;
            AppState.setToastEnabled(true);
            Toast.makeText(activity.getApplicationContext(), "断线,点击屏幕重新连接", Toast.LENGTH_SHORT).show();
        }

    }
}
