package cn.valvara.kingflyvideo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class DeleteCameraConfirmListener implements DialogInterface.OnClickListener {
    final DeleteCameraLongClickListener owner;
    private final int position;

    DeleteCameraConfirmListener(DeleteCameraLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        DeviceInfo deviceInfo = (DeviceInfo) this.owner.activity.cameraItems.get(this.position);
        SharedPreferences shared = this.owner.activity.getSharedPreferences("KFVideo", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = shared.edit();
        String sUUID = shared.getString("uuid", "");
        // The "uuid" pref holds codes, each followed by "|||": "A|||B|||" with B deleted becomes
        // "A|||". Only the whole code is removed, not the end of another that holds it.
        mEditor.putString("uuid", ("|||" + sUUID).replace("|||" + deviceInfo.getCode() + "|||", "|||").substring(3));
        // The code's own entry is set to empty rather than removed.
        mEditor.putString(deviceInfo.getCode(), "");
        mEditor.commit();
        this.owner.activity.updateTabs();
    }
}
