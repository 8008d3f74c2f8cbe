/*
 * Ignores clicks. Having a listener set makes the welcome layout clickable, so it consumes taps on
 * itself.
 */
package cn.valvara.kingflyvideo;

import android.view.View;

class WelcomeClickListener implements View.OnClickListener {
    final MainActivity activity;

    WelcomeClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
