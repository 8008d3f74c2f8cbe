/*
 * Sleeps 100 ms on whatever thread runs it, then calls the activity's delayStartPPPP; interruption
 * or any exception from that call is dropped silently.
 */
package cn.valvara.kingflyvideo;

class DelayedRefreshRunnable implements Runnable {
    final MainActivity activity;

    DelayedRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Thread.sleep(100);
            this.activity.delayStartPPPP();
        } catch (Exception e) {
        }
    }
}
