/*
 * Shows the activity's recordFiles array in a list, one row per file, with its name, its size and
 * an icon chosen by extension. Rows are recycled through a FileViewHolder kept as the view tag.
 * The array is read on each call, so after recordFiles is replaced the new contents appear once
 * notifyDataSetChanged runs.
 */
package cn.valvara.kingflyvideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

class FileListAdapter extends BaseAdapter {
    final MainActivity activity;

    FileListAdapter(MainActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.recordFiles.length;
    }

    public Object getItem(int i) {
        return this.activity.recordFiles[i];
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        FileViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.cs_itemex, null);
            viewHolder = new FileViewHolder(this);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.cs_item_img);
            viewHolder.titleView = (PaoMD) convertView.findViewById(R.id.cs_item_text);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.cs_item_size);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.cs_item_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FileViewHolder) convertView.getTag();
        }
        File file = this.activity.recordFiles[i];
        viewHolder.titleView.setText(file.getName());
        // sizeView is always cleared; the size text goes into countView instead.
        viewHolder.sizeView.setText("");
        // Sizes above 1048576 bytes show in whole megabytes and others in whole kilobytes, both
        // truncated. 3,500,000 bytes gives "3M", exactly 1,048,576 gives "1024K", and 500 bytes
        // gives "0K".
        if (file.length() > 1048576) {
            viewHolder.countView.setText(file.length() / 1024 / 1024 + "M");
        } else {
            viewHolder.countView.setText(file.length() / 1024 + "K");
        }
        // All-lowercase and all-uppercase suffixes get the same icon, while mixed case such as
        // "Jpg" gets the unknown icon.
        if (file.getPath().endsWith("jpg")) {
            viewHolder.imageView.setImageResource(R.drawable.jpg);
        } else if (file.getPath().endsWith("JPG")) {
            viewHolder.imageView.setImageResource(R.drawable.jpg);
        } else if (file.getPath().endsWith("mp4")) {
            viewHolder.imageView.setImageResource(R.drawable.mp4);
        } else if (file.getPath().endsWith("MP4")) {
            viewHolder.imageView.setImageResource(R.drawable.mp4);
        } else {
            viewHolder.imageView.setImageResource(R.drawable.unkown);
        }
        return convertView;
    }
}
