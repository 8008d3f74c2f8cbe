/*
 * ServerCheckRunnable posts this on MainActivity.handler with a 3 s delay. It reaches the activity
 * through two parent links.
 */
package cn.valvara.kingflyvideo;

import android.view.View;

/**
 * Hides the welcome layout.
 */
class HideWelcomeRunnable implements Runnable {
    final ServerCheckRunnable parent;

    HideWelcomeRunnable(ServerCheckRunnable serverCheckRunnable) {
        this.parent = serverCheckRunnable;
    }

    @Override
    public void run() {
        this.parent.parent.activity.welcomeLayout.setVisibility(View.GONE);
    }
}
