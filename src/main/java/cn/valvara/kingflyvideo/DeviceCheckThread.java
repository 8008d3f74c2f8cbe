/*
 * Looks up a camera's address through ServerApi on a background thread and posts UI work to the
 * activity's handler for each outcome. A reply starting with "OK" or "ok" is split on "|". If
 * there is a second field, it becomes the server URL and the video screen opens. If there is none,
 * a server-error toast is posted. Any other reply gives a failure toast. The progress dialog is
 * dismissed after every path, including exceptions.
 */
package cn.valvara.kingflyvideo;

import android.util.Log;

class DeviceCheckThread extends Thread {
    final DeviceItemClickListener listener;
    private final DeviceInfo device;

    DeviceCheckThread(DeviceItemClickListener listener, DeviceInfo device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        try {
            String address = ServerApi.fetchAddress(device.getCode(), device.getPassword());
            Log.d("KFV", "IP:" + address);
            if (address.startsWith("OK") || address.startsWith("ok")) {
                // "OK|host" gives fields ["OK","host"], so "host" becomes the server URL; a bare
                // "OK" gives one field and leads to the server-error toast.
                String[] fields = address.split("\\|");
                if (fields.length > 1) {
                    if (fields[1].equals("server")) {
                        ServerApi.setServerUrl("server");
                        listener.activity.handler.post(new OpenServerVideoRunnable(this, device));
                    } else {
                        ServerApi.setServerUrl(fields[1]);
                        listener.activity.handler.post(new OpenVideoRunnable(this, device));
                    }
                } else {
                    listener.activity.handler.post(new ServerErrorToastRunnable(this));
                }
            } else {
                listener.activity.handler.post(new FetchFailedToastRunnable(this));
            }
        } catch (Exception e) {
            // An exception from fetchAddress, or a null reply failing at startsWith, ends up here.
            listener.activity.handler.post(new FetchErrorToastRunnable(this));
        }
        listener.activity.handler.post(new DismissProgressRunnable(this));
    }
}
