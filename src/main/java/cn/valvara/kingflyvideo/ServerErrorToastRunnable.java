/*
 * Shows a short toast asking the user to check the server. DeviceCheckThread posts this when an OK
 * reply has no second "|"-separated field.
 */
package cn.valvara.kingflyvideo;

import android.widget.Toast;

class ServerErrorToastRunnable implements Runnable {
    final DeviceCheckThread task;

    ServerErrorToastRunnable(DeviceCheckThread task) {
        this.task = task;
    }

    public void run() {
        Toast.makeText(this.task.listener.activity.getApplicationContext(), "获取失败,请检查服务端", Toast.LENGTH_SHORT).show();
    }
}
