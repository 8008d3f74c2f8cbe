/*
 * Caches one list row's four child views, looked up once at inflation so that later rebinds skip
 * findViewById.
 */
package cn.valvara.kingflyvideo;

import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder2 {
    final FileListAdapter2 adapter;

    PaoMD title;
    TextView sizeText;
    TextView countText;
    ImageView thumbnail;

    FileViewHolder2(FileListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
