/*
 * Closes the owning task's progress dialog when posted; any failure while dismissing is ignored.
 */
package cn.valvara.kingflyvideo;

class DismissDialogRunnable implements Runnable {
	final EncodeThread thread;

	DismissDialogRunnable(EncodeThread thread) {
		this.thread = thread;
	}

	public void run() {
		try {
			thread.owner.progressDialog.dismiss();
		} catch (Exception e) {

		}
	}
}
