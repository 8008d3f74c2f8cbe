/*
 * Shows a short "获取失败" toast. DeviceCheckThread posts this when the lookup reply does not start
 * with "OK" or "ok".
 */
package cn.valvara.kingflyvideo;

import android.widget.Toast;

class FetchFailedToastRunnable implements Runnable {
    final DeviceCheckThread task;

    FetchFailedToastRunnable(DeviceCheckThread task) {
        this.task = task;
    }

    public void run() {
        Toast.makeText(this.task.listener.activity.getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
    }
}
