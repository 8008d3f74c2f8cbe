/*
 * Caches one recording row's icon, PaoMD title and two text views so FileListAdapter can rebind a
 * recycled row directly.
 */
package cn.valvara.kingflyvideo;

import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {
    final FileListAdapter adapter;
    TextView countView;
    ImageView imageView;
    TextView sizeView;
    PaoMD titleView;

    FileViewHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
