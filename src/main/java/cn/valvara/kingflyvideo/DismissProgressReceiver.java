/*
 * On any broadcast it is registered for, dismisses the activity's readingDialog and ignores any
 * exception, including one from a null dialog.
 */
package cn.valvara.kingflyvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DismissProgressReceiver extends BroadcastReceiver {
    final MainActivity activity;

    DismissProgressReceiver(MainActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        try {
            this.activity.readingDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
