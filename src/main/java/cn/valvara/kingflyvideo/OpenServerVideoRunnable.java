/*
 * Runs on the UI handler when the lookup reply names "server". It starts KFVideo with the device
 * code as "tarp" and the device name as "name", after ServerApi has already been set to "server".
 */
package cn.valvara.kingflyvideo;

import android.content.Intent;

class OpenServerVideoRunnable implements Runnable {
    final DeviceCheckThread task;
    private final DeviceInfo device;

    OpenServerVideoRunnable(DeviceCheckThread task, DeviceInfo device) {
        this.task = task;
        this.device = device;
    }

    public void run() {
        Intent intent = new Intent(task.listener.activity.getApplicationContext(), KFVideo.class);
        intent.putExtra("tarp", device.getCode());
        intent.putExtra("name", device.getName());
        task.listener.activity.startActivity(intent);
    }
}
