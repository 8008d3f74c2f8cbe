/*
 * Selects tab 1 by setting the activity's tabIndex and then calling updateTabs, which runs second
 * so it sees the new index.
 */
package cn.valvara.kingflyvideo;

import android.view.View;

class ModeOneClickListener implements View.OnClickListener {
    final MainActivity activity;

    ModeOneClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.tabIndex = 1;
        this.activity.updateTabs();
    }
}
