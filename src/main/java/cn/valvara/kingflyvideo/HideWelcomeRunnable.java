package cn.valvara.kingflyvideo;

/**
 * Hides the welcome layout; 8 is View.GONE.
 */
class HideWelcomeRunnable implements Runnable {
    final ServerCheckRunnable parent;

    HideWelcomeRunnable(ServerCheckRunnable serverCheckRunnable) {
        this.parent = serverCheckRunnable;
    }

    @Override
    public void run() {
        this.parent.parent.activity.welcomeLayout.setVisibility(8);
    }
}
