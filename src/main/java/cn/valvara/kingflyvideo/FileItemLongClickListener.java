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
        File recordFiles = this.activity.recordFiles[position];
        if (recordFiles != null && recordFiles.exists()) {
            // Stores the pressed row in halfWidth, which DeleteFileConfirmListener uses as the
            // index to delete.
            this.activity.halfWidth = position;
            if (this.activity.halfWidth != -1) {
                this.activity.deleteDialog.show();
            }
        }
        return true;
    }
}
