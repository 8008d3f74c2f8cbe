/*
 * Selects tab 2 by setting the activity's tabIndex and then calling updateTabs, which runs second
 * so it sees the new index.
 */
package cn.valvara.kingflyvideo;

import android.view.View;

class ModeTwoClickListener implements View.OnClickListener {
    final MainActivity activity;

    ModeTwoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.tabIndex = 2;
        this.activity.updateTabs();
    }
}
