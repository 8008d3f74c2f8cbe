package cn.valvara.kingflyvideo;

import android.content.DialogInterface;

class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DeleteFileConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Deletes the file at selectedFileIndex, then rereads and re-sorts the directory so row
        // indexes match the list again.
        this.activity.recordFiles[this.activity.selectedFileIndex].delete();
        this.activity.recordFiles = this.activity.sortByModified(AppStorage.getUserDir("ltpl", this.activity.getApplicationContext()).listFiles());
        this.activity.recordAdapter.notifyDataSetChanged();
    }
}
