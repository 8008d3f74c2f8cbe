/*
 * Shows a short "获取失败" toast. DeviceCheckThread posts this to the UI handler when the address
 * lookup throws.
 */
package cn.valvara.kingflyvideo;

import android.widget.Toast;

class FetchErrorToastRunnable implements Runnable {
    final DeviceCheckThread task;

    FetchErrorToastRunnable(DeviceCheckThread task) {
        this.task = task;
    }

    public void run() {
        Toast.makeText(this.task.listener.activity.getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
    }
}
