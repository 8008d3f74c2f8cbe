/*
 * Reacts to a broadcast carrying an int extra "ifdrop" by posting message 1004 to the activity's
 * messageHandler when that extra is present and not 2.
 */
package cn.valvara.kingflyvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DropReceiver extends BroadcastReceiver {
    final PlayActivity activity;

    DropReceiver(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 2, so it is treated the same as an explicit 2 and nothing is
        // sent.
        int i = intent.getIntExtra("ifdrop", 2);
        if (i != 2) {
            activity.messageHandler.sendEmptyMessage(1004);
            return;
        }

    }
}
