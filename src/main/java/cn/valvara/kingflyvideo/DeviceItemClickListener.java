/*
 * Handles taps in the camera list by sorting the device code into a type and choosing how to
 * connect. Type 1 codes show the address progress dialog and start a DeviceCheckThread. Type 2
 * codes enable toasts and connect directly with user "admin". Other codes, codes of one character
 * or less, and null entries only show an error toast.
 */
package cn.valvara.kingflyvideo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    DeviceItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    // 1: 10-character code with a numeric tail, 2: 15-character code, 3: anything else
    private int classifyCode(String code) {
        int deviceType = 3;
        // Type 1 needs the last two characters to parse as an int: "ABCDEFGH12" qualifies, while
        // "ABCDEFGHIJ" throws in parseInt and stays type 3.
        if (code.length() == 10) {
            try {
                Integer.parseInt(code.substring(8));
                deviceType = 1;
            } catch (Exception e) {
            }
        } else if (code.length() == 15) {
            deviceType = 2;
        }
        return deviceType;
    }

    private void checkDevice(DeviceInfo info) {
        try {
            // Showing the dialog is guarded so a failure there never stops the check thread from
            // starting.
            this.activity.addressDialog.show();
        } catch (Exception e) {
        }
        new DeviceCheckThread(this, info).start();
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DeviceInfo deviceInfo = (DeviceInfo) activity.cameraItems.get(position);
        if (deviceInfo == null || deviceInfo.getCode().length() <= 1) {
            Toast.makeText(activity.getApplicationContext(), "数据异常,请检查是否有设备号", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (classifyCode(deviceInfo.getCode())) {
            case 1:
                checkDevice(deviceInfo);
                return;
            case 2:
                AppState.setToastEnabled(true);
                activity.connectCamera(deviceInfo.getCode(), "admin", deviceInfo.getPassword());
                return;
            default:
                Toast.makeText(activity.getApplicationContext(), "数据异常,请检查设备号是否正确", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
