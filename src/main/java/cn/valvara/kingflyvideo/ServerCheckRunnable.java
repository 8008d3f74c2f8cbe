/*
 * Runs on the UI thread after the version check. The updater runs only when status is set, is not
 * "timeout" and differs from AppState.version. The welcome layout always hides 3 s later.
 */
package cn.valvara.kingflyvideo;

class ServerCheckRunnable implements Runnable {
    final ServerCheckThread parent;

    ServerCheckRunnable(ServerCheckThread serverCheckThread) {
        this.parent = serverCheckThread;
    }

    @Override
    public void run() {
        if (AppState.getStatus() != null && !AppState.getStatus().equals("timeout") && !AppState.getStatus().equals(AppState.version)) {
            (new AppUpdater(this.parent.activity.getApplicationContext(), this.parent.activity)).checkForUpdate();
        }

        this.parent.activity.handler.postDelayed(new HideWelcomeRunnable(this), 3000L);
    }
}
