/*
 * Opens KFShowActivity to edit the camera at a fixed list position, passing the device through
 * AppState.setCamera and marking the screen with type "修改".
 */
package cn.valvara.kingflyvideo;

import android.content.Intent;
import android.view.View;

class EditDeviceClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    private final int position;

    EditDeviceClickListener(DeviceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // The device travels through shared AppState, not the intent; only the type string goes in
        // the extras.
        AppState.setCamera((DeviceInfo) this.adapter.activity.cameraItems.get(this.position));
        Intent mIntent = new Intent(this.adapter.activity.getApplicationContext(), KFShowActivity.class);
        mIntent.putExtra("type", "修改");
        this.adapter.activity.startActivity(mIntent);
    }
}
