/*
 * Handles the VGA choice in the resolution popup. It sends PPPPCameraControl with 36 and 36 for
 * the session's camera, closes the popup and sets the label to VGA.
 */
package cn.valvara.kingflyvideo;

import android.util.Log;
import android.view.View;

import vstc2.nativecaller.NativeCaller;

class VgaClickListener implements View.OnClickListener {
    final PlayActivity activity;

    VgaClickListener(PlayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        // Uses the static SessionState.cameraId, not the activity's own cameraId field, just as
        // the QVGA listener does.
        NativeCaller.PPPPCameraControl(SessionState.cameraId, 36, 36);
        activity.resolutionPopup.dismiss();
        activity.resolutionText.setText("VGA");
        Log.d("VGA", "VGA");
    }
}
