/*
 * DeviceCheckThread posts this last, after handling its result, to close the address progress
 * dialog; any exception from dismiss is swallowed.
 */
package cn.valvara.kingflyvideo;

class DismissProgressRunnable implements Runnable {
    final DeviceCheckThread task;

    DismissProgressRunnable(DeviceCheckThread task) {
        this.task = task;
    }

    public void run() {
        try {
            this.task.listener.activity.addressDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
