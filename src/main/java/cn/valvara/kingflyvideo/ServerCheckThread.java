/*
 * Fetches the server version off the UI thread, stores it as AppState's status, then posts
 * ServerCheckRunnable whatever the outcome.
 */
package cn.valvara.kingflyvideo;

class ServerCheckThread extends Thread {
    final MainActivity activity;

    ServerCheckThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            String response = ServerApi.fetchVersion();
            if (response.startsWith("OK|")) {
                try {
                    // split drops trailing empty strings, so "OK|" yields one element. Index 1
                    // then throws, and status is set to version instead.
                    AppState.setStatus(response.split("\\|")[1]);
                } catch (Exception e) {
                    AppState.setStatus(AppState.version);
                }
            } else {
                AppState.setStatus(AppState.version);
            }
        } catch (Exception e) {
            // If the request throws, status keeps its earlier value, which is null on the first
            // run.
            ;
        }

        try {
            this.activity.handler.post(new ServerCheckRunnable(this));
        } catch (Exception e) {
            ;
        }

    }
}
