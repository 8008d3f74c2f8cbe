/*
 * Handles the QVGA choice in the resolution popup. It sends PPPPCameraControl with 37 and 37 for
 * the session's camera, closes the popup and sets the label to QVGA.
 */
package cn.valvara.kingflyvideo;

import android.util.Log;
import android.view.View;

import vstc2.nativecaller.NativeCaller;

class QvgaClickListener implements View.OnClickListener {
    final PlayActivity activity;

    QvgaClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Uses the static SessionState.cameraId, not the activity's own cameraId field.
        NativeCaller.PPPPCameraControl(SessionState.cameraId, 37, 37);
        activity.resolutionPopup.dismiss();
        activity.resolutionText.setText("QVGA");
        Log.d("VGA", "QVGA");
    }
}
