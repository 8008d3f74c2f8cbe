/*
 * When the popup it listens to closes, it calls dismiss on the activity's resolutionPopup as well.
 */
package cn.valvara.kingflyvideo;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PlayActivity activity;

    PopupDismissListener(PlayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss() {
        activity.resolutionPopup.dismiss();
    }
}
