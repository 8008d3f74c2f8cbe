/*
 * Dialog button handler that broadcasts an intent with action "finish" and then closes the
 * activity. It sends the broadcast before finish for whichever button id was clicked.
 */
package cn.valvara.kingflyvideo;

import android.content.DialogInterface;
import android.content.Intent;

class FinishClickListener implements DialogInterface.OnClickListener {
    final PlayActivity activity;

     FinishClickListener(PlayActivity activity) {
        this.activity = activity;

    }
    @Override
    public void onClick(DialogInterface v, int id) {
        Intent intent = new Intent("finish");
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
