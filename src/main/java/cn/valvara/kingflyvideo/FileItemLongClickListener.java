/*
 * On a long press of a recording that still exists on disk, stores its index in selectedFileIndex
 * and shows the delete dialog, whose confirm handler deletes the file at that index.
 */
package cn.valvara.kingflyvideo;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainActivity activity;

    FileItemLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        File file = this.activity.recordFiles[position];
        if (file != null && file.exists()) {
            // Stores the pressed row in selectedFileIndex, which DeleteFileConfirmListener uses as
            // the index to delete.
            this.activity.selectedFileIndex = position;
            if (this.activity.selectedFileIndex != -1) {
                this.activity.deleteDialog.show();
            }
        }
        // Returns true in every case, consuming the long press so no item click follows it.
        return true;
    }
}
