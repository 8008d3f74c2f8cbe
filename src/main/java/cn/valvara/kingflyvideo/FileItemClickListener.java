package cn.valvara.kingflyvideo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    FileItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        File file = this.activity.recordFiles[position];
        // The suffix checks are case sensitive, so a file ending in "JPG" falls through to the
        // toast even though FileListAdapter gives it the jpg icon.
        if (file.getPath().endsWith("jpg") || file.getPath().endsWith("mp4")) {
            Intent intent;
            if (file.getPath().endsWith("jpg")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "image/*");
                this.activity.startActivity(intent);
                return;
            } else if (file.getPath().endsWith("mp4")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "video/*");
                this.activity.startActivity(intent);
                return;
            } else {
                return;
            }
        }
        Toast.makeText(this.activity.getApplicationContext(), "这个文件并不是截图或者视频", Toast.LENGTH_SHORT).show();
    }
}
