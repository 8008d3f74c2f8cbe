/*
 * Runs on the UI handler after DeviceCheckThread has set the server URL from the reply. It starts
 * KFVideo with the device code under "tarp" and the device name under "name".
 */
package cn.valvara.kingflyvideo;

import android.content.Intent;

class OpenVideoRunnable implements Runnable {
    final DeviceCheckThread task;
    private final DeviceInfo device;

    OpenVideoRunnable(DeviceCheckThread task, DeviceInfo device) {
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
