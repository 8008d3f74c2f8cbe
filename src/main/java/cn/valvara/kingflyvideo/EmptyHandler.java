/*
 * A Handler bound to a PlayActivity that ignores every message it receives, so posting to it has
 * no effect.
 */
package cn.valvara.kingflyvideo;

import android.os.Handler;
import android.os.Message;

class EmptyHandler extends Handler {
    final PlayActivity activity;

    EmptyHandler(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
